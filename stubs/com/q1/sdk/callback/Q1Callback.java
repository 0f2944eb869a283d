/* Stand-in for the Q1 platform SDK (no registry serves it): the result of the SDK's privacy prompt. */
package com.q1.sdk.callback;

public interface Q1Callback {
    void onAgreePriCallback(boolean isAgree);
}

/* Stand-in for the Q1 platform SDK (no registry serves it): the answer to the channel privacy policy. */
package com.q1.sdk.callback;

public interface PrivacyPolicyCallback {
    void onAgreed();

    void onRefused();
}

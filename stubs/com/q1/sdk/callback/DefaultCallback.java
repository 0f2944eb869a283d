/* Stand-in for the Q1 platform SDK (no registry serves it): a Q1Callback that does nothing by default. */
package com.q1.sdk.callback;

public class DefaultCallback implements Q1Callback {
    @Override
    public void onAgreePriCallback(boolean isAgree) {}
}

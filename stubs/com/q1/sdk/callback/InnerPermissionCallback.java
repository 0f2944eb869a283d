/* Stand-in for the Q1 platform SDK (no registry serves it): the outcome of a request for several permissions. */
package com.q1.sdk.callback;

public interface InnerPermissionCallback {
    void onResult(boolean allGranted);
}

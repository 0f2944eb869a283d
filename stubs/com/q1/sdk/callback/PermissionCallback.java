/* Stand-in for the Q1 platform SDK (no registry serves it): the outcome of a single permission request. */
package com.q1.sdk.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}

/* Stand-in for the Q1 platform SDK (no registry serves it): the kind of SDK build. */
package com.q1.sdk.entity;

public enum SdkTypeEnum {
    Glacier
}

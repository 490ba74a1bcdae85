package com.galmenix.android.sdk.config;

/**
 * Kind of device the SDK runs on, set through HHSDKOptions.mDeviceType.
 */
public enum DeviceType {
    NORMAL
}

package com.galmenix.android.sdk.config;

/**
 * Options handed to the SDK at start-up. The product id is fixed at construction; every other
 * option is a public field the application sets before init.
 */
public class HHSDKOptions {
    private final String mProductId;

    public boolean isDebug;
    public DeviceType mDeviceType = DeviceType.NORMAL;
    public boolean isOpenEvaluation;
    public boolean dev;
    /**
     * Push configuration supplied by the application; the SDK only carries it.
     */
    public Object pushConfig;
    public String mCoopId;

    public HHSDKOptions(String productId) {
        this.mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }
}

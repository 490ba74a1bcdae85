package com.galmenix.app.patient.module.drug.viewModel

/**
 * OrderItem的type
 */
enum class OrderDrugItemType {
    /**
     * The ordinal is the adapter view type, so keep this order stable.
     */
    DATE,//日期
    DRUG,//药品
    PRICE,//价格
    SECTION //默认样式，section
}

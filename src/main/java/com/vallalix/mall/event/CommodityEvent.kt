package com.vallalix.mall.event

import com.vallalix.mall.bean.CommodityDetailsBean
import com.vallalix.mall.bean.StoreDetailsBean

/**
 * Posted once a goods' details and its store have both loaded.
 */
class CommodityEvent(val data: CommodityDetailsBean.Data, val store: StoreDetailsBean.StoreDetails)

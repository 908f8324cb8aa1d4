package com.vallalix.mall.event

/**
 * Posted when the shopping cart's contents changed.
 */
class ShopCarCountEvent

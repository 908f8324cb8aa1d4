package com.vallalix.mall.event

/**
 * The booths picked for a booth purchase.
 */
class BoothSelectEvent(val ids: List<String>?)

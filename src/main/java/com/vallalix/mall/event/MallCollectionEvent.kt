package com.vallalix.mall.event

/**
 * Posted after a store follow changed; true when the store was followed before the change.
 */
class MallCollectionEvent(val collected: Boolean)

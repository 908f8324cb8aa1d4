package com.vallalix.app.event

import com.vallalix.app.bean.BankCardBean

/**
 * Hands the card picked in BankListUI back to the screen whose hashCode is uiCode.
 */
class BankCardEvent(val uiCode: Int) {
    var card: BankCardBean.BankCard? = null
}

/*
 * Lets the user pick one of their bank cards. onCreate fetches the cards and fills the adapter. A
 * tap posts a BankCardEvent with that card and the uiCode from start, then closes the screen.
 */
package com.vallalix.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.base.library.showError
import com.base.library.utils.JsonUtil
import com.vallalix.app.R
import com.vallalix.app.adapter.BankCardAdapter
import com.vallalix.app.bean.BankCardBean
import com.vallalix.app.config.HttpConfig
import com.vallalix.app.event.BankCardEvent
import org.greenrobot.eventbus.EventBus

/**
 * 银行卡列表：点击的卡以 BankCardEvent 交回打开本页的页面
 */
class BankListUI : AppFullActionbarUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_app_bank_list)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "选择银行卡")

        // Defaults to 0 when the screen was not opened through start. The value is copied
        // unchanged into each event posted here.
        val uiCode = intent.getIntExtra("uiCode", 0)
        val adapter = BankCardAdapter(this) {
            val event = BankCardEvent(uiCode)
            event.card = it
            // Posting comes before finish. The card leaves only through this event, since the
            // screen sets no activity result.
            EventBus.getDefault().post(event)
            finish()
        }
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        val params = HttpConfig.createJsonParams()
        dialogJsonHttp(true, HttpConfig.bankCards(params), params) { isOk, result ->
            val bean = JsonUtil.getBean(result, BankCardBean::class.java)
            // A failed request, an unparsable reply (bean null) or a failed httpCheck all go to
            // showError, and the list is left untouched.
            if (isOk && bean != null && bean.httpCheck()) {
                adapter.resetNotify(bean.data)
            } else {
                showError(result, bean)
            }
        }
    }

    companion object {
        fun start(context: Context, event: BankCardEvent) {
            val intent = Intent(context, BankListUI::class.java)
            // This is the same "uiCode" key that onCreate reads.
            intent.putExtra("uiCode", event.uiCode)
            context.startActivity(intent)
        }
    }
}

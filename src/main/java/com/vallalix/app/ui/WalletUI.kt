/*
 * Shows the wallet screen: the account balance, plus a paged list of records split into an
 * incomings tab and an outgoings tab. The content stays hidden behind the loading layout until the
 * balance request succeeds. That success selects the incomings tab, and the tab switch triggers
 * the first record load. After that, pull-to-refresh and load-more page through records for
 * whichever tab is selected. A successful return from the withdraw screen reloads the balance.
 */
package com.vallalix.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.base.library.config.divider.LinearDecoration
import com.base.library.http.HttpManager
import com.base.library.showError
import com.base.library.utils.JsonUtil
import com.vallalix.app.R
import com.vallalix.app.adapter.RecordAdapter
import com.vallalix.app.bean.RecordBean
import com.vallalix.app.config.HttpConfig
import com.fensator.app.bean.BalanceBean
import com.fensator.app.ui.VallaLixFullActionBarUI
import com.shihang.pulltorefresh.PullRecyclerView
import kotlinx.android.synthetic.main.ui_app_wallet.*

/**
 *钱包
 */

class WalletUI : VallaLixFullActionBarUI() {
    /**
     * 提现请求码
     */
    private val withdrawRequest = 101

    // Assigned in onCreate before loadBalance runs, so every later loadRecord call finds it
    // initialised.
    private lateinit var adapter: RecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasFullBar(R.color.wallet_full_bar, R.layout.ui_app_wallet)
        setDayStatus()
        titleHelper.showRightImage(false, 0)
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "账户余额")

        // Only a successful balance response swaps these two views, so on failure the loading
        // layout stays up.
        contentView.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE

        btnTopUp.setOnClickListener { openUI(TopUpUI::class.java) }
        // The request code lets onActivityResult pick out the withdraw screen's result.
        btnWithdraw.setOnClickListener { openUI(withdrawRequest, WithdrawUI::class.java) }

        // Both tabs share tabClick; which one is selected decides the record type sent in
        // loadRecord.
        btnInComings.setOnClickListener { tabClick(it) }
        btnOutGoings.setOnClickListener { tabClick(it) }

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        pullView.swipeRecyclerView.addItemDecoration(
                LinearDecoration(this).setColor(R.color.divider).setSize(0.5f))
        pullView.setPullEnable(true, true)

        // Pull callbacks load without clearing, so the current rows stay until the response
        // replaces them (refresh) or extends them (load more).
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadRecord(false, isRefresh, page)
            }
        })

        // Passed to the pull view together with the adapter at setAdapter, as the view for a list
        // with no records.
        val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty, pullView, false)
        val tvMessage = empty.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = "暂无相关明细"

        adapter = RecordAdapter(this)
        pullView.setAdapter(adapter, empty)
        // Records are not requested here; they start only from tabClick once the balance has
        // loaded.
        loadBalance()
    }

    private fun tabClick(tab: View) {
        // Tapping the selected tab again does nothing. A balance reload after a withdraw therefore
        // reloads records only if outgoings was selected.
        if (tab.isSelected) {
            return
        }
        // Clearing both before selecting one keeps exactly one tab selected.
        btnInComings.isSelected = false
        btnOutGoings.isSelected = false
        tab.isSelected = true
        pullView.pullRefreshing(false)
        // isClear is true, so pending requests are dropped and the list is emptied before page 1
        // is fetched as a refresh.
        loadRecord(true, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK reloads; a cancelled withdraw leaves the balance as shown.
        if (withdrawRequest == requestCode && Activity.RESULT_OK == resultCode) {
            loadBalance()
        }
    }


    /**
     * 获取余额
     */
    private fun loadBalance() {
        val params = HttpConfig.createJsonParams()
        dialogJsonHttp(true, HttpConfig.balance(params), params, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BalanceBean::class.java)
            // If any check fails, showError gets the raw result and the possibly null bean.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                tvBalance.text = (bean.data!!).balance
                loadingLayout.visibility = View.GONE
                contentView.visibility = View.VISIBLE

                // Runs on every successful balance load and selects incomings, unless that tab is
                // already selected.
                tabClick(btnInComings)

            } else {
                showError(this, result, bean)
            }
        })
    }

    // Page defaults to 1 for tab switches; the pull listener supplies its own page number.
    private fun loadRecord(isClear: Boolean, isRefresh: Boolean, page: Int = 1) {
        if (isClear) {
            // Cancelling requests tagged with this activity stops late responses for the previous
            // tab from landing in the newly cleared list.
            HttpManager.cancelHttpWithTag(this)
            adapter.resetNotify(null)
        }
        val params = HttpConfig.createJsonParams()
        // For example, with incomings selected, page 3 sends type "1", page 3, pageSize 10; with
        // outgoings selected it sends type "2".
        params.addProperty("type", if (btnInComings.isSelected) "1" else "2")
        params.addProperty("page", page)
        params.addProperty("pageSize", 10)
        jsonHttp(HttpConfig.record(params), params, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, RecordBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                // hasNext(page) tells the pull view whether another page can be loaded after this
                // one.
                pullView.loadFinish(isRefresh, (bean.data!!).hasNext(page))
                if (isRefresh) {
                    adapter.resetNotify((bean.data!!).items)
                } else {
                    adapter.addNotify((bean.data!!).items)
                }
            } else {
                // Tells the pull view which kind of load failed, refresh or load more.
                pullView.loadError(isRefresh)
                showError(this, result, bean)

            }
        })
    }
}

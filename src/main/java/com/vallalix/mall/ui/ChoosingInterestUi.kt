/*
 * Lets the user pick any number of interests from a three-column grid loaded from the server, then
 * saves them. The picked ids are kept in one set that the grid rows and the confirm button share.
 * Confirming sends the ids joined by commas. Only when the server accepts does the screen store
 * the same string in preferences, set RESULT_OK and finish, so a caller started through startUI
 * gets the result in onActivityResult.
 */
package com.vallalix.mall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.BaseBean
import com.base.library.config.AppConfig
import com.base.library.showError
import com.base.library.showToast
import com.base.library.utils.JsonUtil
import com.base.library.utils.PreferenceUtils
import com.vallalix.mall.R
import com.vallalix.mall.bean.InterestBean
import com.vallalix.mall.http.HttpConfig

/**
 * The interest picker. Once the server has taken the picks they are saved as the hobby and the
 * screen returns RESULT_OK; leaving it any other way returns RESULT_CANCELED.
 */
class ChoosingInterestUi : MallFullActionbarUI() {

    companion object {
        /**
         * The caller's requestCode comes back to its onActivityResult together with the result
         * code this screen sets.
         */
        fun startUI(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ChoosingInterestUi::class.java), requestCode)
        }
    }

    private lateinit var adapter: InterestAdapter
    /**
     * Because this is a set, tapping an id twice removes it rather than adding a duplicate. The
     * set starts empty each time the screen opens.
     */
    private val selected = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_mall_choosing_interest)
        setNightStatus()
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "选择兴趣")
        titleHelper.setActionBarLine(true)

        adapter = InterestAdapter(this)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = GridLayoutManager(this@ChoosingInterestUi, 3)
            adapter = this@ChoosingInterestUi.adapter
        }
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener { saveInterest() }
        loadData()
    }

    private fun loadData() {
        val params = HttpConfig.createJsonParams()
        dialogJsonHttp(true, HttpConfig.sign(HttpConfig.GetMainIndustry, params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, InterestBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                adapter.resetNotify(bean.data)
            } else {
                showError(result, bean)
            }
        }
    }

    private fun saveInterest() {
        // Confirming with nothing picked only shows a toast and sends no request.
        if (selected.isEmpty()) {
            showToast("请选择兴趣")
            return
        }
        // The set keeps insertion order, which sets the joined order; for example, picking "3" and
        // then "7" gives "3,7".
        val ids = selected.joinToString(",")
        val params = HttpConfig.createJsonParams()
        params.addProperty("interestIds", ids)
        dialogJsonHttp(true, HttpConfig.interestSetting(params), params) { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                // The hobby is saved only after the server accepts, so a failed request leaves the
                // stored value unchanged.
                PreferenceUtils.setPrefString(this, AppConfig.Hobby, ids)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showError(result, bean)
            }
        }
    }

    private inner class InterestAdapter(context: Context) : BaseRecyclerAdapter<InterestBean.Interest>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_interest, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: InterestBean.Interest) {
            holder.getView<TextView>(R.id.tvName).apply {
                text = bean.name
                isSelected = selected.contains(bean.id)
                setOnClickListener {
                    // An interest without an id can't be picked, and the tap is ignored.
                    val id = bean.id ?: return@setOnClickListener
                    // remove returns false when the id wasn't picked, and only then is the id
                    // added, so each tap toggles.
                    if (!selected.remove(id)) selected.add(id)
                    // Updates only this row's view rather than notifying the whole adapter.
                    isSelected = selected.contains(id)
                }
            }
        }
    }
}

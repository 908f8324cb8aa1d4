/*
 * Hosts four mall fragments in a view pager driven by a tab group, and picks the first tab from an
 * "index" extra. The order of fms (MallHomeXiuFm, MallCategoryFm, MallShopCartFm, MallMineFm) is
 * the index shared by pager pages, tab indices and the listener's fms[index] lookups, so every
 * index check stops below 4. onCreate builds the pager and may open ChoosingInterestUi for a
 * result that closes this screen. Later intents and setTabGroupIndex only touch the tab group, and
 * the listener sends logged-out users who tap the shop cart tab to login.
 */
package com.vallalix.mall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.base.library.adapter.SupportFragmentAdapter
import com.base.library.fragment.BaseFm
import com.base.library.utils.PreferenceUtils
import com.base.library.view.HomeTabButton
import com.base.library.view.HomeTabGroup
import com.vallalix.mall.R
import com.vallalix.mall.fragment.MallCategoryFm
import com.vallalix.mall.fragment.MallHomeXiuFm
import com.vallalix.mall.fragment.MallMineFm
import com.vallalix.mall.fragment.MallShopCartFm
import com.fensator.app.VallaLixApplication
import com.fensator.app.ui.VallaLixFullUI
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.ui_mall_home.*

class MallHomeUI : VallaLixFullUI() {

    private val fms: MutableList<BaseFm> = ArrayList()
    private val RequestCode = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_mall_home)
        // Reports an analytics event to Umeng each time the screen is created.
        MobclickAgent.onEvent(VallaLixApplication.instance,"007")
        setDayStatus()
        // tabChangeListener is a property built at construction, so it already exists here even
        // though it is declared further down.
        tabGroup.setOnChangeListener(tabChangeListener)
        fms.add(MallHomeXiuFm())
        fms.add(MallCategoryFm())
        fms.add(MallShopCartFm())
        fms.add(MallMineFm())
        // Example: start(context, 2) stores 2 under "index", so the pager opens on MallShopCartFm
        // without animation and the block given to the adapter checks tab 2; -1, or 4 and above,
        // leave the pager on page 0.
        val indexCheck = intent.getIntExtra("index", -1)
        val adapter = SupportFragmentAdapter(supportFragmentManager, fms) {
            if (indexCheck != -1 && indexCheck < 4) {
                tabGroup.setHomeButtonCheck(indexCheck,true)
            }
        }
        viewPager.adapter = adapter
        if (indexCheck != -1 && indexCheck < 4) {
            viewPager.setCurrentItem(indexCheck, false)
        }

        // The interest picker opens only when no "Hobby" preference is stored and the user has a
        // non-empty login token.
        if(PreferenceUtils.getPrefString(this, "Hobby").isNullOrEmpty()){
            if(!VallaLixApplication.loginData?.token.isNullOrEmpty()){
                ChoosingInterestUi.startUI(this,RequestCode)
            }
        }



    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val index = intent.getIntExtra("index", -1)
        if (index != -1 && index<4) {
            tabGroup.setHomeButtonCheck(index, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from that picker closes this screen; any other result keeps it open.
        if(requestCode==RequestCode && resultCode== Activity.RESULT_OK){

            finish()
        }
    }

    private val tabChangeListener = object : HomeTabGroup.OnCheckedChangeListener {
        override fun tabSelectEnable(index: Int): Boolean {
            // A logged-out user tapping tab 2, the MallShopCartFm page, is sent to login and the
            // method returns true; every other case returns false.
            if (VallaLixApplication.loginData == null) {
                if (index == 2) {
                    (application as VallaLixApplication).toLogin(null)
                    return true
                }
            }
            return false
        }
        override fun onSelect(index: Int, button: HomeTabButton) {
            viewPager.setCurrentItem(index, false)
            fms[index].onSelect(index, button)
            // fms[index].view is null until the fragment's view exists, so requestLayout is
            // skipped in that case.
            fms[index].view?.requestLayout()
        }

        override fun onUnSelect(index: Int, button: HomeTabButton) {
            fms[index].onUnSelect(index, button)
        }

        override fun onReSelect(index: Int, button: HomeTabButton) {
            fms[index].onReSelect(index, button)
        }
    }

    companion object {
        fun start(context: Context, index: Int? = null) {
            val intent = Intent(context, MallHomeUI::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    /**
     * 分享按钮专属
     */
    override fun shareClick() {
        if(fms==null)return
        Log.e("测试","MallHomeUi")
        if(viewPager.currentItem==0){
            (fms[0] as MallHomeXiuFm).showShare()
        }
    }

    fun setTabGroupIndex(index: Int) {
        if (index != -1 && index < 4) {
            tabGroup.setHomeButtonCheck(index, true)
        }
    }
}

/*
 * Screen that hosts four fragments in a pager driven by a tab group. Tab events go to the fragment
 * at the same index, so the order of fms must match the tab order. An optional "index" extra
 * chooses the starting tab. When no hobby has been saved, the screen opens interest selection for
 * a result.
 */
package com.vallalix.mall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.base.library.adapter.SupportFragmentAdapter
import com.base.library.config.AppConfig
import com.base.library.fragment.BaseFm
import com.base.library.utils.PreferenceUtils
import com.base.library.view.HomeTabButton
import com.base.library.view.HomeTabGroup
import com.base.library.view.MyViewPage
import com.vallalix.mall.R
import com.vallalix.mall.fragment.MallCategoryFm
import com.vallalix.mall.fragment.MallHomeFm
import com.vallalix.mall.fragment.MallMineFm
import com.vallalix.mall.fragment.MallShopCartFm
import com.fensator.app.ui.VallaLixFullUI

class HomeUI : VallaLixFullUI() {

    companion object{
        fun start(context: Context, index : Int? = null){
            val intent = Intent(context,HomeUI::class.java)
            // A null index is stored as a null extra, which getIntExtra reads back as the -1
            // default, leaving the first page shown.
            intent.putExtra("index",index)
            context.startActivity(intent)
        }
    }

    /**
     * This request code pairs the interest-selection launch with the check in onActivityResult.
     */
    private val RequestCode = 1

    private val fms = mutableListOf<BaseFm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_mall_home)

        setDayStatus()

        findViewById<HomeTabGroup>(R.id.tabGroup).setOnChangeListener(tabChangeListener)
        fms.add(MallHomeFm())
        fms.add(MallCategoryFm())
        fms.add(MallShopCartFm())
        fms.add(MallMineFm())

        // The value -1 means no tab was requested. For example, 2 selects the third fragment,
        // MallShopCartFm.
        val index = intent.getIntExtra("index", -1)
        val adapter = SupportFragmentAdapter(supportFragmentManager, fms
        ) {
            // Inside the adapter callback, the tab button is checked as well, so the tab group and
            // the pager show the same index.
            if (index != -1 && index < 4) {
                findViewById<HomeTabGroup>(R.id.tabGroup).setHomeButtonCheck(index,false)
            }
        }
        findViewById<MyViewPage>(R.id.viewPager).setAdapter(adapter)

        if (index != -1 && index < 4) {
        findViewById<MyViewPage>(R.id.viewPager).setCurrentItem(index,false)

        }
        val value = PreferenceUtils.getPrefString(this, AppConfig.Hobby)
        // A missing or empty Hobby value counts as no interests chosen yet.
        if(value == null || value.isEmpty()){
            ChoosingInterestUi.startUI(this,RequestCode)
        }
    }

    private val tabChangeListener = object : HomeTabGroup.OnCheckedChangeListener {
        override fun onReSelect(index: Int, button: HomeTabButton) {
            // fms is indexed directly by the tab index, so the tab group must not report more than
            // four tabs.
            fms[index].onReSelect(index, button)
        }

        override fun onSelect(index: Int, button: HomeTabButton) {
            // The pager moves first, so the fragment is already current when its onSelect runs.
            findViewById<MyViewPage>(R.id.viewPager).setCurrentItem(index, false)
            fms[index].onSelect(index, button)
            fms[index].view?.requestLayout()
        }

        override fun onUnSelect(index: Int, button: HomeTabButton) {
            fms[index].onUnSelect(index, button)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from interest selection without RESULT_OK closes this screen. A result with
        // any other request code closes it too.
        if (requestCode != RequestCode || resultCode != Activity.RESULT_OK) {
            finish()
        }
    }
}

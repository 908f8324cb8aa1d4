/*
 * Checks the routing from module ids and codes to screens by calling openChildModule and
 * openBigModule on a TopUpUI screen. After each call it checks the class of the next started
 * intent, and when a title is given it opens that screen and looks for the title. A call that
 * returns false must start nothing, and the closing assertNull shows that no call left an extra
 * intent.
 */
package com.vallalix.app.config

import android.app.Activity
import android.content.Intent
import com.fensator.app.bean.AppBanner
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melvorio.ZxhzHomeUI
import com.melvorio.ZxhzSearchResultUI
import com.vallalix.app.AppUITest
import com.vallalix.app.ui.*
import com.vallalix.car.ui.CarHomeUI
import com.vallalix.college.ui.CollegeHomeUi
import com.vallalix.decoration.ui.*
import com.vallalix.estate.ui.*
import com.vallalix.financial.ui.FinancialHomeUI
import com.vallalix.insurance.ui.InsuranceHomeUI
import com.vallalix.mall.ui.MallHomeUI
import com.vallalix.mall.ui.MallWebUI
import com.zxw.ui.ZxwHomeUI
import org.junit.Assert.*
import org.junit.Test
import kotlin.reflect.KClass

/** The routing table: each module id and code opens the screen it names, which shows its title. */
class AppExpansionTest : AppUITest() {
    /**
     * Created on first use, so each test opens one host screen.
     */
    private val ui by lazy { open(TopUpUI::class.java) }

    /**
     * Builds an AppBanner through Gson from a JSON object. Null arguments become JSON nulls, so
     * absent ids and codes reach the router as null.
     */
    private fun banner(appId: String?, code: String?, target: String? = null) = Gson().fromJson(JsonObject().apply {
        addProperty("applicationId", appId); addProperty("code", code); addProperty("target", target)
        addProperty("name", "沙发"); addProperty("title", "帮助"); addProperty("url", "https://help.example/a")
    }, AppBanner::class.java)

    /** The started screen is [cls]; opened, it shows [title]. */
    private fun opened(cls: KClass<*>, title: String?): Intent = started(cls).also {
        // Opening the started intent proves the screen really shows the expected title.
        if (title != null) assertTrue(title, texts(open<Activity>(it).root).contains(title))
    }

    private fun child(appId: String, code: String, cls: KClass<*>, title: String?): Intent {
        // The router must report success before its intent is checked.
        assertTrue("$appId/$code", openChildModule(ui, banner(appId, code)))
        return opened(cls, title)
    }

    @Test
    fun childModulesOpenTheScreenTheirCodeNames() {
        // Each house code opens its own screen; the three list codes share HouseListUI and differ
        // by the title it shows.
        child("MemberHouse", "MemberHouse", EstateHomeUI::class, "房产")
        child("MemberHouse", "NewHouse", HouseListUI::class, "新房")
        child("MemberHouse", "SaleHouse", HouseListUI::class, "二手房")
        child("MemberHouse", "RentHouse", HouseListUI::class, "租房")
        child("MemberHouse", "RentalReg", RentalEditUI::class, "我要出租")
        child("MemberHouse", "SellHouseReg", HouseSellUI::class, "我要卖房")
        child("MemberHouse", "FindHouse", HouseFindUI::class, "帮我找房")
        child("MemberHouse", "Questions", EstateIssueHomeUI::class, "问答")
        child("MemberHouse", "Baike", CyclopediaUI::class, "房产百科")
        child("MemberHouse", "Map", EstateMapHouseUI::class, "地图找房")
        child("MemberHouse", "HouseCalculation", EstateCalculatorUI::class, "房贷计算器")
        // A null title means only the started class is checked for that screen.
        child("MemberShop", "MemberShop", MallHomeUI::class, null)
        child("MemberShop", "expo", OnlineExpoTradingCenterUi::class, "线上展会交易中心")
        // any other mall code searches the entry's name
        assertEquals("沙发", child("MemberShop", "Sofa", ZxhzSearchResultUI::class, null).getStringExtra("KEYWORD"))
        child("MemberDecoration", "MemberDecoration", DecorationHomeUI::class, "装修")
        child("MemberDecoration", "ApplyQuote", FreeQuoteUI::class, "免费报价")
        child("MemberDecoration", "ApplyDesign", FreeDesignUI::class, "免费设计")
        child("MemberDecoration", "QuanWu", QuanWuUI::class, "全屋")
        // The articles module opens its home on tab "0".
        assertEquals("0", child("Articles", "Articles", AppArticlesHomeUI::class, "资讯").getStringExtra("index"))
        // For MemberSchool the code does not matter.
        child("MemberSchool", "AnyCode", CollegeHomeUi::class, "商学院")
        child("Gas", "Gas", GroupOilUI::class, "团油")
        child("EXPO", "EXPO", ZxhzHomeUI::class, null)
        child("ZXW", "ZXW", ZxwHomeUI::class, "ZXW")
        // a link opens the web screen whatever the module
        for (target in listOf("link", "verlink")) {
            assertTrue(openChildModule(ui, banner("MemberHouse", "NewHouse", target)))
            val web = started(MallWebUI::class)
            assertEquals("https://help.example/a", web.getStringExtra("URL"))
            assertEquals("帮助", web.getStringExtra("TITLE"))
        }
        // unknown codes and modules open nothing
        for ((appId, code) in listOf("MemberHouse" to "X", "MemberDecoration" to "X", "Articles" to "X", "Gas" to "X",
                "EXPO" to "X", "ZXW" to "X", "MemberCar" to "MemberCar", null to null)) {
            // Unmatched codes, MemberCar used as a child module, and a null id all return false.
            assertFalse("$appId/$code", openChildModule(ui, banner(appId, code)))
        }
        // None of the failed calls started a screen.
        assertNull(nextStarted())
    }

    @Test
    fun bigModulesOpenTheirHomes() {
        // Each big module id should open its own home screen.
        val homes = listOf("MemberHouse" to EstateHomeUI::class, "MemberShop" to MallHomeUI::class,
            "MemberDecoration" to DecorationHomeUI::class, "MemberCar" to CarHomeUI::class, "MemberInsurance" to InsuranceHomeUI::class,
            "MemberFinancial" to FinancialHomeUI::class, "MemberSchool" to CollegeHomeUi::class, "Articles" to AppArticlesHomeUI::class)
        // Titles are checked only for these three homes; the others are checked by class alone.
        val titles = mapOf(CarHomeUI::class to "汽车", InsuranceHomeUI::class to "保险", FinancialHomeUI::class to "财富中心")
        for ((id, cls) in homes) {
            assertTrue(id, ui.openBigModule(id))
            opened(cls, titles[cls])
        }
        // Tourism and a null id have no home, so both return false and nothing starts.
        assertFalse(ui.openBigModule("MemberTourism"))
        assertFalse(ui.openBigModule(null))
        assertNull(nextStarted())
    }
}

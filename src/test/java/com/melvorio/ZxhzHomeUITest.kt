/*
 * Opens the mall home screen with the needed permissions granted and a city list stored. It then
 * checks how the screen takes the city from the location fix and opens the asked tab. It also
 * checks that the cart tab is guarded behind login and that the login ends when the IM session is
 * kicked out.
 */
package com.melvorio

import android.Manifest.permission.*
import android.provider.Settings
import com.base.library.utils.PreferenceUtils
import com.base.library.view.HomeTabGroup
import com.base.library.view.MyViewPage
import com.fensator.app.VallaLixApplication
import com.fensator.app.bean.CityBean
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.vallalix.app.ui.LoginUINew
import com.vallalix.mall.MallTest
import com.vallalix.mall.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ZxhzHomeUITest : MallTest() {

    @Before
    fun device() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, ACCESS_FINE_LOCATION)
        // the city list the welcome screen keeps
        PreferenceUtils.setPrefString(app, "citiesJson", post("/api/Base/GetCity").toString())
    }

    private fun home(index: Int? = null) = open(ZxhzHomeUI::class.java, "index" to index)

    private fun ZxhzHomeUI.tab(i: Int) = findViewById<HomeTabGroup>(R.id.tabGroup).getChildAt(i)

    @Test
    fun firstRunTakesTheFixCityAndOpensTheAskedTab() {
        // Index 1 selects page and tab 1. With no city set, the fix's city 510100 is taken without
        // asking.
        val ui = home(1)
        until { VallaLixApplication.city != null }
        assertEquals("510100", VallaLixApplication.city!!.areaId)
        assertEquals(1, ui.findViewById<MyViewPage>(R.id.viewPager).currentItem)
        assertTrue(ui.tab(1).isSelected)
        // the home tab's title shows the city
        assertTrue(texts(ui.findViewById(R.id.viewPager)).contains("成都市"))
        assertNull(dialog())
    }

    @Test
    fun cartTabAsksForLoginWhenLoggedOut() {
        val ui = home()
        // While logged out, the cart tab starts the login screen and the pager stays on page 0.
        ui.tab(2).performClick()
        assertEquals(LoginUINew::class.java.name, nextStarted()!!.component!!.className)
        assertEquals(0, ui.findViewById<MyViewPage>(R.id.viewPager).currentItem)
        login()
        ui.tab(2).performClick()
        assertEquals(2, ui.findViewById<MyViewPage>(R.id.viewPager).currentItem)
    }

    @Test
    fun anotherCityIsOnlyTakenWhenTheUserAgrees() {
        // A stored city other than the fix's makes the screen ask first, and the city is kept
        // until 确定 is tapped.
        VallaLixApplication.city = CityBean.City().apply { areaId = "500100"; areaName = "重庆市" }
        home()
        dialogWith("当前定位城市为：成都市,是否切换到该城市")
        assertEquals("500100", VallaLixApplication.city!!.areaId)
        dialogView().tap("确定")
        assertEquals("510100", VallaLixApplication.city!!.areaId)
    }

    @Test
    fun withoutFixAsksToTurnLocationOn() {
        // With this property cleared, the screen asks for location to be turned on.
        System.clearProperty("vallalix.location")
        val ui = home()
        dialogWith("请开启位置信息")
        dialogView().tap("去开启")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted()!!.action)
        // Cancelling closes the home screen and leaves no city set.
        dialogView().tap("取消")
        assertTrue(ui.isFinishing)
        assertNull(VallaLixApplication.city)
    }

    @Test
    fun kickedOutImSessionEndsTheLogin() {
        login()
        val ui = home()
        // Reads the private observer by reflection so status events can be fed to it directly.
        @Suppress("UNCHECKED_CAST")
        val observer = ZxhzHomeUI::class.java.getDeclaredField("userStatusObserver")
            .apply { isAccessible = true }.get(ui) as Observer<StatusCode>
        // UNLOGIN keeps the login. KICKOUT ends it and shows a dialog whose 确定 opens the login
        // screen.
        observer.onEvent(StatusCode.UNLOGIN)
        assertTrue(VallaLixApplication.isLogin())
        observer.onEvent(StatusCode.KICKOUT)
        assertFalse(VallaLixApplication.isLogin())
        dialogView().tap("确定")
        assertEquals(LoginUINew::class.java.name, nextStarted()!!.component!!.className)
    }
}

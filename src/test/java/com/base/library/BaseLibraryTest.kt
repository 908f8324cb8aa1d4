package com.base.library

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.view.View
import com.base.library.dialog.MessageDialog
import com.base.library.http.HttpManager
import com.base.library.utils.JsonUtil
import com.base.library.utils.PreferenceUtils
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.vallalix.app.R
import com.vallalix.app.bean.RecordBean
import com.vallalix.app.config.HttpConfig
import com.vallalix.app.dialog.PrivacyPolicyDialog
import com.vallalix.app.ui.AppHomeUI
import com.vallalix.app.ui.GroupOilDetailsUI
import com.vallalix.app.ui.WalletUI
import com.vallalix.app.ui.WelcomeUI
import com.vallalix.mall.http.HttpConfig as MallHttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import java.util.concurrent.TimeUnit

/** The base library as the screens use it: BaseUI's permissions and HTTP, HttpManager, paging, clicks, adapters. */
class BaseLibraryTest : AppTest() {
    private val perms = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)

    private fun welcome(): WelcomeUI = launch(WelcomeUI::class.java).get()

    @Test
    fun launchLoadsCitiesThenAsksPermissionsAndGoesOnWhenGranted() {
        val ui = welcome()
        assertTrue(waitFor { shadowOf(ui).lastRequestedPermission != null })
        // the success callback saved the server's answer
        assertTrue(PreferenceUtils.getPrefString(app, "citiesJson").contains("成都市"))
        val request = shadowOf(ui).lastRequestedPermission
        assertEquals(perms.toList(), request.requestedPermissions.toList())
        assertFalse(ShadowDialog.getLatestDialog() is PrivacyPolicyDialog)
        ui.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(perms.size) { PackageManager.PERMISSION_GRANTED })
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyPolicyDialog)
    }

    @Test
    fun permissionsGrantedAskNothingWhileRefusalsShowTheSettingsDialogOnce() {
        PreferenceUtils.setPrefString(app, "citiesJson", "{}")
        shadowOf(app).grantPermissions(*perms)
        assertNull(shadowOf(welcome()).lastRequestedPermission)
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyPolicyDialog)

        shadowOf(app).denyPermissions(*perms)
        // rationale true: a plain refusal (onDenied); false: "don't ask again" (onNeverAsk takes it)
        for (rationale in listOf(true, false)) {
            perms.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, rationale) }
            ShadowDialog.reset()
            val ui = welcome()
            val request = shadowOf(ui).lastRequestedPermission
            ui.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
            val shown = ShadowDialog.getShownDialogs()
            assertEquals("rationale $rationale", 1, shown.size)
            assertTrue(shown[0] is MessageDialog)
            assertTrue(texts(shown[0].window!!.decorView).contains("在设置-应用程序 开启存储，电话权限，以保证功能的正常使用"))
        }
    }

    @Test
    fun failureEnvelopeShowsTheServersMessageAndClosesTheLoadingDialog() {
        val ui = launch(GroupOilDetailsUI::class.java, "ID" to "GS99").get()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("加油站不存在: GS99", ShadowToast.getTextOfLatestToast())
        // the loading dialog was shown for the request and is closed again
        assertFalse(ShadowDialog.getShownDialogs().single().isShowing)
        assertFalse(ui.findViewById<View>(R.id.contentView).isShown)
    }

    @Test
    fun cancelledByTagTheCallbackNeverRuns() {
        val ui = welcome()
        var cancelled = false
        var answered = false
        ui.jsonHttp(HttpConfig.getCities(), JsonObject()) { _, _ -> cancelled = true }
        // as the list screens do on a tab switch: drop what is in flight, then load anew
        HttpManager.cancelHttpWithTag(ui)
        ui.jsonHttp(HttpConfig.getCities(), JsonObject()) { ok, _ -> answered = ok }
        assertTrue(waitFor { answered })
        settle(300)
        assertFalse(cancelled)
    }

    @Test
    fun hostSettingKeepsPathAndQueryAndWithoutItUrlsGoAsWritten() {
        val ui = welcome()
        val bodies = mutableListOf<String>()
        // https host and port of the code, answered by the stub server: the query carries the id
        ui.jsonHttp("${MallHttpConfig.ZXHZ_API_URL}/api/Store/StoreInfo?id=S001", JsonObject()) { ok, body -> if (ok) bodies.add(body) }
        assertTrue(waitFor { bodies.size == 1 })
        System.clearProperty("vallalix.api")
        ui.jsonHttp("${server.url()}/api/Store/StoreInfo?id=S002", JsonObject()) { ok, body -> if (ok) bodies.add(body) }
        assertTrue(waitFor { bodies.size == 2 })
        assertTrue(bodies[0], bodies[0].contains("栖木家居旗舰店"))
        assertTrue(bodies[1], bodies[1].contains("青禾灯饰馆"))
    }

    @Test
    fun recordsPageByHasNextAndTabsResetTheList() {
        val ui = launch(WalletUI::class.java).get()
        val list = ui.findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView
        fun rows() = list.adapter!!.itemCount
        // 12 incomings: page 1 (10 rows) has a next one, loaded at the end of the list and added;
        // then there is none and a "no more" row closes the list
        assertTrue(waitFor { rows() == 10 })
        list.scrollBy(0, 100000)
        assertTrue(waitFor(50) { rows() == 13 })
        settle(300)
        assertEquals(13, rows())
        // the 5 outgoings replace them (one page, and its "no more" row)
        ui.findViewById<View>(R.id.btnOutGoings).performClick()
        assertTrue(waitFor { rows() == 6 })

        // a page that ends exactly at the total has no next one
        val page = JsonUtil.getBean("""{"code":200,"data":{"items":[],"totalCount":20,"pageSize":10}}""", RecordBean::class.java)!!.data!!
        assertTrue(page.hasNext(1))
        assertFalse(page.hasNext(2))
    }

    @Test
    fun secondClickTooSoonIsDroppedButOneAfterTheIntervalPasses() {
        PreferenceUtils.setPrefString(app, "citiesJson", "{}")
        PreferenceUtils.setPrefString(app, "Privacy", "1")
        PreferenceUtils.setPrefBoolean(app, "APP_isFirst", false)
        shadowOf(app).grantPermissions(*perms)
        val button = welcome().findViewById<View>(R.id.btnStart)
        fun homes() = generateSequence { nextStarted() }.count { it.component?.className == AppHomeUI::class.java.name }
        button.performClick()
        button.performClick()
        assertEquals(1, homes())
        // the ad page's start button, tapped again once the interval has passed
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        button.performClick()
        assertEquals(1, homes())
    }
}

/*
 * Covers the welcome screen's launch paths; every test except the last grants the storage and
 * phone permissions. On first launch the city list is saved under citiesJson. The privacy dialog
 * moves between its disagree follow-up and the main text without saving anything. Agreeing stores
 * "1" under Privacy and shows a three-page guide whose last page opens home and clears
 * APP_isFirst. Later launches with consent show an ad that counts down from 5 and opens home at
 * six seconds; without consent the ad follows agreement. Refused permissions lead to a dialog that
 * opens the app's settings and finishes the screen.
 */
package com.vallalix.app.ui

import android.Manifest.permission.*
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.base.library.utils.JsonUtil
import com.base.library.utils.PreferenceUtils
import com.fensator.app.bean.CityBean
import com.vallalix.app.AppUITest
import com.vallalix.app.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class WelcomeUITest : AppUITest() {
    /**
     * The permissions the screen requests, in the order the last test expects them.
     */
    private val perms = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)

    @Test
    fun firstLaunchSavesCitiesAsksConsentAndGuidesToHome() {
        shadowOf(app).grantPermissions(*perms)
        val ui = open(WelcomeUI::class.java)
        // The saved cities are read only after the privacy dialog shows.
        until { dialog()?.isShowing == true }
        val cities = JsonUtil.getBean(PreferenceUtils.getPrefString(app, "citiesJson"), CityBean::class.java)!!
        assertEquals("成都市", cities.data!![0].areaName)
        // "1" (disagree) leads to the follow-up dialog, and that one back
        dialogView().tap(app.getString(R.string.app_privacy_disagree))
        assertTrue(texts(dialogView()).contains(app.getString(R.string.app_privacy_next_msg)))
        dialogView().tap(app.getString(R.string.app_privacy_back))
        assertTrue(texts(dialogView()).contains(app.getString(R.string.app_privacy_msg)))
        assertEquals("", PreferenceUtils.getPrefString(app, "Privacy"))
        // "2" keeps the consent and shows the guide, whose last page opens home
        dialogView().tap(app.getString(R.string.app_privacy_agree))
        // Only agreeing stores the consent value "1".
        assertEquals("1", PreferenceUtils.getPrefString(app, "Privacy"))
        val guide = ui.findViewById<ViewPager>(R.id.vpGuide)
        assertEquals(3, guide.adapter!!.count)
        // Jumping straight to the last of the three pages brings up its start button.
        guide.currentItem = 2
        ui.root.tap("立即体验")
        started(AppHomeUI::class)
        assertTrue(ui.isFinishing)
        assertFalse(PreferenceUtils.getPrefBoolean(app, "APP_isFirst", true))
    }

    @Test
    fun laterLaunchOpensHomeAfterTheSixSecondAd() {
        shadowOf(app).grantPermissions(*perms)
        // citiesJson, Privacy "1" and APP_isFirst false are preset so the screen takes the ad path
        // at once.
        PreferenceUtils.setPrefString(app, "citiesJson", "{}")
        PreferenceUtils.setPrefString(app, "Privacy", "1")
        PreferenceUtils.setPrefBoolean(app, "APP_isFirst", false)
        val ui = open(WelcomeUI::class.java)
        val skip = ui.findViewById<TextView>(R.id.btnStart)
        assertTrue(ui.findViewById<View>(R.id.ivGuangGao).isShown)
        assertEquals("跳过 5", skip.text.toString())
        // The countdown drops by one each second, from 5 to 4 after the first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("跳过 4", skip.text.toString())
        // Five seconds in all still start nothing; home opens only in the sixth second.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertNull(nextStarted())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        started(AppHomeUI::class)
        assertTrue(ui.isFinishing)
        // No second start follows, so home is opened exactly once.
        assertNull(nextStarted())
    }

    @Test
    fun laterLaunchWithoutConsentGoesOnToTheAdOnceAgreed() {
        shadowOf(app).grantPermissions(*perms)
        PreferenceUtils.setPrefString(app, "citiesJson", "{}")
        PreferenceUtils.setPrefBoolean(app, "APP_isFirst", false)
        val ui = open(WelcomeUI::class.java)
        dialogView().tap(app.getString(R.string.app_privacy_agree))
        assertTrue(ui.findViewById<View>(R.id.ivGuangGao).isShown)
        ui.findViewById<View>(R.id.btnStart).click()
        started(AppHomeUI::class)
    }

    @Test
    fun refusedPermissionsLeadToTheAppSettings() {
        PreferenceUtils.setPrefString(app, "citiesJson", "{}")
        val ui = open(WelcomeUI::class.java)
        // The screen requests permissions by itself on open, so the last request is read back
        // rather than made here.
        val asked = shadowOf(ui).lastRequestedPermission
        assertEquals(perms.toList(), asked.requestedPermissions.toList())
        // Answers that request with all three permissions denied, as the system reports a refusal.
        ui.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3) { PERMISSION_DENIED })
        until { dialog()?.isShowing == true && texts(dialogView()).contains("在设置-应用程序 开启存储，电话权限，以保证功能的正常使用") }
        // The confirm button of the base library dialog starts the application details settings
        // and finishes the screen.
        dialogView().findViewById<View>(com.base.library.R.id.base_btnConfirm).click()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted()!!.action)
        assertTrue(ui.isFinishing)
    }
}

/*
 * Covers the two mall home screens, HomeUI and MallHomeUI, and how each starts ChoosingInterestUi
 * for a result. It also covers the interest picker itself and MallHomeUI's more menu with its
 * share sheet. The picker's result decides whether a home screen stays open. The picks it saves
 * under AppConfig.Hobby decide whether HomeUI asks at all. Menu entries are opened through more,
 * which clicks btnMore and then taps the entry in the popup.
 */
package com.vallalix.mall.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.base.library.config.AppConfig
import com.base.library.utils.PreferenceUtils
import com.base.library.view.MyViewPage
import com.vallalix.app.ui.AppHomeUI
import com.vallalix.mall.MallTest
import com.vallalix.mall.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The mall homes (HomeUI, MallHomeUI), the interest picker and the "more" menu with its share sheet. */
class MallHomesTest : MallTest() {

    @Test
    fun homeOpensAskedTabAndClosesWhenInterestsAreNotChosen() {
        // The "index" extra selects the starting page of the view pager.
        val ui = open(HomeUI::class.java, "index" to 3)
        assertEquals(3, ui.findViewById<MyViewPage>(R.id.viewPager).currentItem)
        val pick = shadowOf(ui).nextStartedActivityForResult
        assertEquals(ChoosingInterestUi::class.java.name, pick.intent.component!!.className)
        // HomeUI finishes as soon as the picker comes back cancelled.
        shadowOf(ui).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertTrue(ui.isFinishing)
        // a saved hobby: no picker
        PreferenceUtils.setPrefString(app, AppConfig.Hobby, "I01")
        assertNull(shadowOf(open(HomeUI::class.java)).nextStartedActivityForResult)
    }

    @Test
    fun mallHomeAsksOnlyLoggedInUsersAndClosesOnceChosen() {
        // A user who is not logged in gets no picker from MallHomeUI.
        assertNull(shadowOf(open(MallHomeUI::class.java)).nextStartedActivityForResult)
        login()
        val ui = open(MallHomeUI::class.java, "index" to 1)
        assertEquals(1, ui.findViewById<MyViewPage>(R.id.viewPager).currentItem)
        val pick = shadowOf(ui).nextStartedActivityForResult
        assertEquals(ChoosingInterestUi::class.java.name, pick.intent.component!!.className)
        shadowOf(ui).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        // Unlike HomeUI, MallHomeUI stays open after a cancelled pick and finishes only on
        // RESULT_OK.
        assertFalse(ui.isFinishing)
        shadowOf(ui).receiveResult(pick.intent, Activity.RESULT_OK, null)
        assertTrue(ui.isFinishing)
    }

    @Test
    fun interestPickerSavesThePicks() {
        val ui = open(ChoosingInterestUi::class.java)
        until { texts(ui.root).contains("灯饰") }
        ui.root.tap("完成")
        // Tapping 完成 with nothing chosen only shows a toast and leaves the picker open.
        assertEquals("请选择兴趣", toast())
        ui.root.tap("家具")
        ui.root.tap("灯饰")
        ui.root.tap("完成")
        until { ui.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(ui).resultCode)
        // The picks are saved comma-separated; their order is not asserted, hence the comparison
        // as sets.
        assertEquals(setOf("I01", "I02"), PreferenceUtils.getPrefString(app, AppConfig.Hobby).split(",").toSet())
    }

    private fun MallHomeUI.more(entry: String) {
        findViewById<TextView>(R.id.btnMore).performClick()
        // The entry is looked up in the popup's own content view, because a popup window is not
        // part of the activity's view tree.
        menuPop!!.contentView.tap(entry)
    }

    @Test
    fun moreMenuSharesTheMallLinkOrCopiesIt() {
        val ui = open(MallHomeUI::class.java)
        ui.more("分享")
        dialogWith("复制链接").tap("复制链接")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://share.example/mall", clip.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到剪贴板", toast())
        ui.more("分享")
        dialogWith("微信").tap("微信")
        // The started intent wraps the actual send intent under EXTRA_INTENT. Its text joins the
        // mall's title, subtitle and link with newlines.
        val send = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("家居好物商城\n品质家居，一站购齐\nhttps://share.example/mall", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun moreMenuEntriesOpenTheirScreens() {
        val ui = open(MallHomeUI::class.java)
        ui.more("首页")
        assertEquals(AppHomeUI::class.java.name, nextStarted()!!.component!!.className)
        ui.more("客服")
        // The dial start is polled for until it appears, and it must dial the service number.
        until { shadowOf(app).peekNextStartedActivity() != null }
        val dial = nextStarted()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-100-2000", dial.dataString)
    }
}

/*
 * Tests the new-house details screen against served house data, some of it edited with serveEdited
 * before the next details open. It checks the section counts and the more-links, each of which
 * must start its screen with ID H001 and, where a Type is passed, HouseType.New. It checks that
 * the tabs list only sections with content and follow the scroll. It also covers the banner tags
 * and what a banner page opens, following and unfollowing, sharing, calling and chatting with the
 * first adviser, the map and navigation, and posting an evaluation that reloads the list.
 */
package com.vallalix.estate

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.gson.JsonArray
import com.vallalix.estate.enum_.HouseType
import com.vallalix.estate.ui.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class HouseDetailsNewUITest : EstateTest() {

    @Test
    fun detailsShowTheirSectionsAndEachMoreLinkOpensItsScreen() {
        val ui = details("H001")
        val shown = texts(ui.window.decorView)
        // The shown texts are the assertion message, so a failure prints everything that was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("锦江云庭", "最新动态(3)", "置业顾问(4)", "用户评价(4)",
                "大家都在问(2)", "关注(218)", "VR", "视频", "图片", "1/6")))
        assertEquals(listOf("动态", "户型", "顾问", "评论", "问答", "周边"), tabs(ui))
        // Pairs each link's view id with the screen class it must start.
        val links = listOf(R.id.tvHeaderNews to HouseArticleListUI::class.java, R.id.btnAllModel to HouseModelListAllUI::class.java,
                R.id.tvHeaderAdviser to HouseAdviserListUI::class.java, R.id.btnEvaluateList to EvaluateListUI::class.java,
                R.id.tvHeaderIssue to IssueHouseListUI::class.java, R.id.btnPostIssue to IssueHousePost::class.java,
                R.id.btnDetails to LouDongDetailsUI::class.java, R.id.btnBuildingInfo to NewHouseBuildingInfoUI::class.java)
        for ((id, cls) in links) {
            ui.findViewById<View>(id).performClick()
            val intent = nextStarted()!!
            assertEquals(cls.name, intent.component!!.className)
            assertEquals("H001", intent.getStringExtra("ID"))
            // Only links that pass a Type are checked for HouseType.New.
            if (intent.hasExtra("Type")) assertEquals(HouseType.New, intent.getSerializableExtra("Type"))
            // Each target is built and set up with the intent it got, so a missing or wrong extra
            // fails here.
            Robolectric.buildActivity(cls, intent).setup()
        }
    }

    @Test
    fun anUnknownHouseStopsTheChainWithTheServersMessage() {
        val ui = launch(HouseDetailsNewUI::class.java, "ID" to "H999").get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        settle(300)
        assertEquals("楼盘不存在: H999", ShadowToast.getTextOfLatestToast())
        // Exactly one toast: nothing after the failed load toasts again.
        assertEquals(1, ShadowToast.shownToastCount())
        // The content and tabs stay hidden, and no dialog is left showing.
        assertFalse(ui.findViewById<View>(R.id.contentView).isShown)
        assertEquals(0, tabs(ui).size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun tabsFollowWhichSectionsHaveContentAndATapScrollsToItsSection() {
        // Maps each tab to the view whose top its tap must scroll to.
        val sections = mapOf("动态" to R.id.tvHeaderNewsLayout, "户型" to R.id.headerTypesLayout, "顾问" to R.id.tvHeaderAdviserLayout,
                "评论" to R.id.btnEvaluateList, "问答" to R.id.tvHeaderIssueLayout, "周边" to R.id.btnMapLayout)
        fun check(ui: Activity, expected: List<String>) {
            assertEquals(expected, tabs(ui))
            val scroll = ui.findViewById<NestedScrollView>(R.id.scrollView)
            // Scroll range: content height minus viewport height.
            val maxY = scroll.getChildAt(0).height - scroll.height
            // Tabs are tapped from last to first, with the tab name as the message of each failed
            // assertion.
            for (tab in expected.reversed()) {
                tapTab(ui, tab)
                settle(100)
                // The expected position is the section's top capped at maxY, as sections near the
                // end cannot reach the top.
                assertEquals(tab, minOf(ui.findViewById<View>(sections.getValue(tab)).top, maxY), scroll.scrollY)
                assertEquals(tab, selectedTab(ui))
            }
        }
        // H002 has no news section, so its tabs start at the house types.
        check(details("H002"), listOf("户型", "顾问", "评论", "问答", "周边"))
        serveEdited { db ->
            db.house("newHouses", "H001").getAsJsonObject("sections").add("houseModels", JsonArray())
            db.house("newHouses", "H002").getAsJsonObject("sections").add("houseModels", JsonArray())
        }
        check(details("H001"), listOf("动态", "顾问", "评论", "问答", "周边"))
        // With neither news nor types, H002 keeps four tabs.
        check(details("H002"), listOf("顾问", "评论", "问答", "周边"))
    }

    @Test
    fun scrollingSelectsTheTabOfTheSectionInView() {
        val ui = details("H001")
        val scroll = ui.findViewById<NestedScrollView>(R.id.scrollView)
        // Bringing the evaluations button to the top selects the comment tab.
        scroll.scrollTo(0, ui.findViewById<View>(R.id.btnEvaluateList).top)
        settle(100)
        assertEquals("评论", selectedTab(ui))
        scroll.scrollTo(0, ui.findViewById<View>(R.id.headerTypesLayout).top)
        settle(100)
        assertEquals("户型", selectedTab(ui))
        // the scroll a tab tap makes leaves the tapped tab selected
        tapTab(ui, "问答")
        settle(100)
        assertEquals("问答", selectedTab(ui))
    }

    @Test
    fun bannerTagsTurnThePagesAndAPageOpensItsPlayer() {
        val ui = details("H001")
        val tags = ui.findViewById<RecyclerView>(R.id.rvTag)
        // Tapping the second tag moves the banner to page 2 of 6.
        tags.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor(16) { ui.findViewById<TextView>(R.id.tvBannerCount).text == "2/6" }
        assertEquals("2/6", ui.findViewById<TextView>(R.id.tvBannerCount).text)
        // clickText climbs from the tag's text to a clickable parent, opening the player with the
        // house's video URL.
        clickText(ui.findViewById(R.id.banner), "视频")
        val video = nextStarted()!!
        assertEquals(EstateVideoUi::class.java.name, video.component!!.className)
        assertEquals("https://video.example/h001.mp4", video.getStringExtra("URL"))
        // without VR and video: no tags, and a page opens the gallery
        val h2 = details("H002")
        assertFalse(h2.findViewById<View>(R.id.rvTag).isShown)
        assertTrue(texts(h2.window.decorView).contains("1/2"))
        // The banner's pages are children of the loop pager's recycler; the first page opens the
        // gallery with both pictures.
        h2.findViewById<RecyclerView>(R.id.cbLoopViewPager).getChildAt(0).performClick()
        val gallery = nextStarted()!!
        assertEquals(HouseGalleryUI::class.java.name, gallery.component!!.className)
        assertEquals(2, gallery.getStringArrayListExtra("PICTURES")!!.size)
        // with VR but no video the pictures' pages select the picture tag
        serveEdited { db -> db.house("newHouses", "H001").remove("video") }
        val vr = details("H001")
        // Page 2 lies among the pictures, so only the picture tag must be selected.
        vr.findViewById<ConvenientBanner<*>>(R.id.banner).setCurrentItem(2, false)
        settle(100)
        val vrTags = vr.findViewById<RecyclerView>(R.id.rvTag)
        // Selection is read from each tag row's tvTag view.
        assertEquals(listOf("图片"), texts(vrTags).filterIndexed { i, _ -> vrTags.getChildAt(i).findViewById<View>(R.id.tvTag).isSelected })
    }

    @Test
    fun followAndUnfollowCountOnTheButton() {
        // H002 opens unfollowed: a follow raises the count to 58 and selects the button, and the
        // later unfollow brings it back to 57.
        val button = details("H002").findViewById<TextView>(R.id.btnAttention)
        button.performClick()
        waitFor { button.text == "关注(58)" }
        assertEquals("关注(58)", button.text)
        assertTrue(button.isSelected)
        // the server kept the follow, so the details open followed, and the button now unfollows
        val again = details("H002").findViewById<TextView>(R.id.btnAttention)
        assertEquals("关注(58)", again.text)
        again.performClick()
        waitFor { again.text == "关注(57)" }
        assertEquals("关注(57)", again.text)
        assertFalse(again.isSelected)
    }

    @Test
    fun shareSendsTheLinkAndSharePicturesShowsThePostersOrAToast() {
        val ui = details("H001")
        ui.findViewById<View>(R.id.btnShare).performClick()
        // The first share option wraps a text intent in a chooser, and the sent text must hold an
        // https link.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "QQ")
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(sent, sent.contains("https://"))
        ui.findViewById<View>(R.id.btnShare).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "分享图片")
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(com.vallalix.app.R.id.posterLayout) != null }
        // The picture option shows a poster dialog holding one poster for H001.
        assertEquals(1, ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(com.vallalix.app.R.id.posterLayout).childCount)

        val h2 = details("H002")
        h2.findViewById<View>(R.id.btnShare).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "分享图片")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // H002 has no picture to share, so a toast shows instead.
        assertEquals("没有可分享的图片", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFirstAdviserIsCalledOrChattedAndOneWithoutImGetsAToast() {
        val ui = details("H001")
        ui.findViewById<View>(R.id.btnAdvisoryPhone).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The call dialog shows the first adviser's number, and confirming starts a dial intent
        // for that number.
        assertEquals("13800002001", dialog.findViewById<TextView>(com.base.library.R.id.base_tvMessage).text)
        dialog.findViewById<View>(com.base.library.R.id.base_btnConfirm).performClick()
        val dial = nextStarted()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800002001", dial.dataString)
        ui.findViewById<View>(R.id.btnAppoint).performClick()
        // With an IM id the chat still cannot open here and shows its own toast, different from
        // the one for a missing id.
        assertEquals("暂无法打开聊天", ShadowToast.getTextOfLatestToast())

        serveEdited { db ->
            db.house("newHouses", "H001").getAsJsonObject("sections").getAsJsonArray("advisers")[0].asJsonObject.remove("imId")
        }
        details("H001").findViewById<View>(R.id.btnAppoint).performClick()
        assertEquals("您的联系人未在线，请电话联系", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mapPreviewOpensTheNearbyMapAndTheAddressOffersTheInstalledNavigation() {
        val ui = details("H001")
        ui.findViewById<View>(R.id.mapView).performClick()
        val nearby = nextStarted()!!
        assertEquals(EstateMapNearbyUI::class.java.name, nearby.component!!.className)
        val latLng = nearby.getParcelableExtra<LatLng>("LATLNG")!!
        // Non-zero coordinates show that the house's location was passed on.
        assertTrue(latLng.latitude != 0.0 && latLng.longitude != 0.0)

        ui.findViewById<View>(R.id.tvAddress).performClick()
        // With no navigation app installed, the address tap only shows a toast.
        assertEquals("没有可导航软件", ShadowToast.getTextOfLatestToast())
        shadowOf(ui.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        ui.findViewById<View>(R.id.tvAddress).performClick()
        val menu = ShadowDialog.getLatestDialog()
        assertTrue(texts(menu.window!!.decorView).contains("高德地图"))
        clickText(menu.window!!.decorView, "高德地图")
        val nav = nextStarted()!!
        assertEquals("com.autonavi.minimap", nav.`package`)
        // The chosen app gets a route-planning URI, and the menu closes.
        assertTrue(nav.dataString!!.startsWith("amapuri://route/plan/"))
        assertFalse(menu.isShowing)
    }

    @Test
    fun aPostedEvaluationReturnsOkAndTheEvaluationsReload() {
        val ui = details("H002")
        ui.findViewById<View>(R.id.btnToRemark).performClick()
        val started = shadowOf(ui).nextStartedActivityForResult
        // Request code 1 is the one under which the details screen waits for the posted
        // evaluation.
        assertEquals(1, started.requestCode)
        val post = Robolectric.buildActivity(EvaluatePostUI::class.java, started.intent).setup().get()
        post.findViewById<View>(R.id.btnPost).performClick()
        // An empty evaluation is refused with a toast.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast())
        post.findViewById<EditText>(R.id.etContent).setText("样板间不错")
        // The main looper advances 600 ms between the two clicks on the post button.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        post.findViewById<View>(R.id.btnPost).performClick()
        waitFor { post.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(post).resultCode)
        // Handing the post's result back to the details reloads the evaluations, now one of them.
        shadowOf(ui).receiveResult(started.intent, shadowOf(post).resultCode, null)
        waitFor { ui.findViewById<TextView>(R.id.tvHeaderEvaluate).text == "用户评价(1)" }
        assertTrue(texts(ui.findViewById(R.id.evaluateRecycler)).contains("样板间不错"))
    }
}

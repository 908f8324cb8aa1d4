/*
 * Checks the connector lines of the order-tracking list on a short screen, and how MallWebUI loads
 * its page and chooses its title.
 */
package com.vallalix.mall.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.vallalix.mall.MallTest
import com.vallalix.mall.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Order tracking and the mall web page. */
class LogisticsWebTest : MallTest() {

    @Test
    @Config(qualifiers = "w360dp-h240dp-mdpi")
    fun trackingRowsDrawTheirLineOnlyBetweenRows() {
        val ui = open(LogisticsUi::class.java, "ID" to "MO1")
        val list = ui.findViewById<RecyclerView>(R.id.mall_logistics_rv)
        assertEquals(8, list.adapter!!.itemCount)
        fun lines() = (0 until list.childCount).map { list.getChildAt(it) }.associate {
            // Maps each laid-out row's adapter position to whether its upper and lower line views
            // are visible.
            list.getChildAdapterPosition(it) to listOf(R.id.iv_line_1, R.id.iv_line_2).map { id -> it.findViewById<View>(id).visibility == View.VISIBLE }
        }
        // The first row has no line above it, the last one (position 7) has none below it, and
        // rows 1 to 6 have both.
        assertEquals(listOf(false, true), lines()[0])
        list.scrollBy(0, 100000)
        settle(100)
        val end = lines()
        assertEquals(listOf(true, false), end[7])
        end.filterKeys { it in 1..6 }.values.forEach { assertEquals(listOf(true, true), it) }
    }

    private fun web(vararg extras: Pair<String, Any?>): Pair<MallWebUI, WebView> {
        val ui = open(MallWebUI::class.java, "URL" to "https://goods.example/help.html", *extras)
        // The WebView sits two levels down inside webParentLayout, wrapped in a ViewGroup.
        val frame = ui.findViewById<LinearLayout>(R.id.webParentLayout).getChildAt(0) as ViewGroup
        return ui to frame.getChildAt(0) as WebView
    }

    @Test
    fun webPageShowsTheGivenTitleOrThePagesOwn() {
        val (given, page) = web("TITLE" to "帮助中心")
        assertEquals("https://goods.example/help.html", shadowOf(page).lastLoadedUrl)
        assertTrue(texts(given.root).contains("帮助中心"))
        assertNotNull(shadowOf(page).getJavascriptInterface("android"))
        // With loadUrlTitle set, the given TITLE is not shown; the title comes from the page
        // itself through the chrome client's onReceivedTitle.
        val (own, ownPage) = web("TITLE" to "帮助中心", "loadUrlTitle" to "1")
        assertFalse(texts(own.root).contains("帮助中心"))
        shadowOf(ownPage).webChromeClient!!.onReceivedTitle(ownPage, "常见问题")
        assertTrue(texts(own.root).contains("常见问题"))
    }
}

package com.vallalix.estate

import android.app.Activity
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallalix.estate.ui.HouseDetailsNewUI
import testsupport.AppTest

/** What the estate screen tests share: tabs, clicks by text, and the houses of edited data. */
abstract class EstateTest : AppTest() {

    /** Opens the new-house details of [id] as HouseDetailsNewUI.start does and waits for its chain. */
    protected fun details(id: String): HouseDetailsNewUI {
        val ui = launch(HouseDetailsNewUI::class.java, "ID" to id).get()
        waitFor(16) { ui.findViewById<View>(R.id.contentView).isShown && tabs(ui).isNotEmpty() }
        settle(300)
        return ui
    }

    protected fun tabs(ui: Activity): List<String> {
        val tabLayout = ui.findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab).text.toString() }
    }

    protected fun selectedTab(ui: Activity): String = tabs(ui)[ui.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition]

    /** Taps the tab's own view, as a finger does. */
    protected fun tapTab(ui: Activity, name: String) {
        val tabLayout = ui.findViewById<TabLayout>(R.id.tabLayout)
        (tabLayout.getTabAt(tabs(ui).indexOf(name))!!.customView!!.parent as View).performClick()
    }

    /** Clicks the first shown view with [text], or its nearest clickable parent. */
    protected fun clickText(root: View, text: String) {
        var view: View = findText(root, text)
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    protected fun JsonObject.house(table: String, id: String): JsonObject =
        getAsJsonArray(table).map { it.asJsonObject }.first { it.get("id").asString == id }
}

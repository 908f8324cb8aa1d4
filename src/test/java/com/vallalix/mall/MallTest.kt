package com.vallalix.mall

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.annotation.Config
import testsupport.AppTest
import java.net.HttpURLConnection
import java.net.URL

/** The mall screens' tests: screens opened here are closed after each test. */
@Config(qualifiers = "w360dp-h720dp-mdpi")
abstract class MallTest : AppTest() {
    /** Hands a new intent to an open screen, as a singleTask start does. */
    protected fun Activity.newIntent(intent: Intent) {
        shown.first { it.get() === this }.newIntent(intent)
        settle(300)
    }

    /** The texts of view [id] in the list's rows, in order. */
    protected fun rows(list: RecyclerView, id: Int) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView?>(id)?.text?.toString() }


    /** A call to the stub server, as the app's HTTP client makes it. */
    protected fun post(path: String, body: String = "{}"): JsonObject {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** Waits for a shown dialog holding [text] and returns its view. */
    protected fun dialogWith(text: String): View {
        until { dialog()?.isShowing == true && texts(dialogView()).contains(text) }
        return dialogView()
    }

    /** Clicks the view showing [text] (or its clickable parent) and lets the looper run. */
    protected fun View.tap(text: String) {
        target(this, text) { it.hasOnClickListeners() }.performClick()
        settle(300)
    }

    protected fun View.longTap(text: String) {
        target(this, text) { it.isLongClickable }.performLongClick()
        settle(300)
    }

    private fun target(root: View, text: String, wanted: (View) -> Boolean): View {
        var v: View? = findText(root, text)
        while (v != null && !wanted(v)) v = v.parent as? View
        return v!!
    }

}

package com.vallalix.app

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** The app screens' tests: a tall screen (short lists lay out all their rows), screens closed after each test. */
@Config(qualifiers = "w360dp-h2000dp-mdpi")
abstract class AppUITest : AppTest() {
    /** The next started intent, which must open [cls]. */
    protected fun started(cls: KClass<*>): Intent =
        nextStarted()!!.also { assertEquals(cls.java.name, it.component?.className) }


    /** A finger's click: past the double-click guard of setMultipleClick, then the looper runs. */
    protected fun View.click() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        performClick()
        settle(300)
    }

    /** Clicks the shown view with [text] (or its clickable parent). */
    protected fun View.tap(text: String) {
        var v: View? = findText(this, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.click()
    }

    /** The texts of view [id] in the list's laid-out rows. */
    protected fun rows(list: RecyclerView, id: Int): List<String> {
        if (list.isLayoutRequested && list.width > 0 && list.height > 0) {
            list.measure(exactly(list.width), exactly(list.height))
            list.layout(list.left, list.top, list.right, list.bottom)
        }
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView?>(id)?.text?.toString() }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** Waits for the list to show [expected] in its rows' view [id]. */
    protected fun expectRows(list: RecyclerView, id: Int, expected: List<String>) {
        waitFor(20) { rows(list, id) == expected }
        assertEquals(expected, rows(list, id))
    }
}

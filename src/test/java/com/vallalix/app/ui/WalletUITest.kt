/*
 * Checks the wallet screen: the balance, the incomings tab selected first with 12 positive records
 * over two pages, the outgoings tab with five negative records, and the top-up button. A quick
 * switch back and forth shows that an incomings page still in flight never reaches the list under
 * the outgoings tab.
 */
package com.vallalix.app.ui

import android.os.Looper
import android.widget.TextView
import com.shihang.pulltorefresh.PullRecyclerView
import com.vallalix.app.AppUITest
import com.vallalix.app.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WalletUITest : AppUITest() {

    @Test
    fun walletShowsBalanceAndEachTabsRecords() {
        val ui = open(WalletUI::class.java)
        val list = ui.findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView
        fun amounts() = rows(list, R.id.tvAmount)
        val inComings = ui.findViewById<TextView>(R.id.btnInComings)
        val outGoings = ui.findViewById<TextView>(R.id.btnOutGoings)
        until { ui.findViewById<TextView>(R.id.tvBalance).text.toString() == "1280.50" }
        // incomings first: 12 records over two pages of 10
        assertTrue(inComings.isSelected)
        until { amounts().size == 12 }
        assertTrue(amounts().all { it.startsWith("+") })
        assertEquals("充值", rows(list, R.id.tvTitle)[0])
        outGoings.performClick()
        until { amounts().size == 5 }
        assertTrue(amounts().all { it.startsWith("-") })
        // a switch while the other tab's page is on its way drops that page
        inComings.performClick()
        // The pause lets the incomings request start before the switch away.
        Thread.sleep(300)
        outGoings.performClick()
        val looper = shadowOf(Looper.getMainLooper())
        // Running the main looper one task at a time checks the list after every step, so even a
        // brief plus amount fails the test.
        while (!looper.isIdle) {
            looper.runOneTask()
            assertTrue(amounts().none { it.startsWith("+") })
        }
        until { amounts().size == 5 }

        ui.findViewById<TextView>(R.id.btnTopUp).performClick()
        started(TopUpUI::class)
    }
}

/*
 * When run, selects the tab at index 4 of the host's tabLayout, or does nothing if there is no
 * such tab.
 */
package com.vallalix.estate.ui

import android.support.design.widget.TabLayout
import com.vallalix.estate.R

class SelectFifthTabRunnable(private val host: TabSelectHost) : Runnable {
    override fun run() {
        host.houseDetails.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)?.select()
    }
}

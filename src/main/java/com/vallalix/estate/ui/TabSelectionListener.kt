/*
 * Keeps a tab's custom view in step with its selection. Selecting a tab marks its tab text as
 * selected and shows view1, and unselecting it clears that state and hides view1 with GONE.
 */
package com.vallalix.estate.ui

import android.support.design.widget.TabLayout
import android.view.View
import android.widget.TextView
import com.vallalix.estate.R

class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Tabs that have no custom view are left untouched.
        val customView = tab.customView ?: return
        customView.findViewById<TextView>(R.id.tab).isSelected = false
        customView.findViewById<View>(R.id.view1).visibility = View.GONE
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView ?: return
        customView.findViewById<TextView>(R.id.tab).isSelected = true
        customView.findViewById<View>(R.id.view1).visibility = View.VISIBLE
    }
}

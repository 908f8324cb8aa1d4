package com.vallalix.estate.ui

import android.support.v4.widget.NestedScrollView
import android.view.View
import com.vallalix.estate.R

class ScrollToNewsSection(private val host: TabSelectHost) : Runnable {
    override fun run() {
        // Scrolls the news section header to the top of the scroll view.
        val target = host.houseDetails.findViewById<View>(R.id.tvHeaderNewsLayout)
        host.houseDetails.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, target.top)
    }
}

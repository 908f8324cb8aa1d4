/*
 * Extensions that set up a ConvenientBanner. `defaultInit` configures its inner RecyclerView and
 * indicator images once, and `resetNotify` replaces its pages.
 */
package com.vallalix.app.config

import android.support.v7.widget.RecyclerView
import android.view.View

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.vallalix.app.R

/**
 * Turns off nested scrolling and overscroll on the inner list, then sets the unselected and
 * selected indicator images.
 */
fun ConvenientBanner<*>.defaultInit(intArray: IntArray = intArrayOf(R.mipmap.icon_banner_check, R.mipmap.icon_banner_checked)) {
    (findViewById<RecyclerView>(R.id.cbLoopViewPager)).apply {
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }
    setPageIndicator(intArray);
}

fun <T> ConvenientBanner<T>.resetNotify(holderCreator: CBViewHolderCreator, banners: List<T>?, loop: Boolean = true) {
    if (!loop) {
        // A non-looping banner gets indicator resource ids of 0 before its pages are set.
        setPageIndicator(intArrayOf(0,0))
    }
    // Null banners become an empty list, which clears the pages.
    setPages(holderCreator, banners ?: ArrayList<T>())
    setCanLoop(loop)
}

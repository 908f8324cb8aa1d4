/*
 * Extension functions for ConvenientBanner: defaultInit turns off the inner RecyclerView's nested
 * scrolling and overscroll and sets indicator images, while resetNotify loads pages and treats a
 * null list as empty.
 */
package com.fensator.app.config

import android.support.v7.widget.RecyclerView
import com.base.library.R
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator

fun ConvenientBanner<*>.defaultInit(intArray: IntArray=intArrayOf(R.mipmap.icon_banner_check,R.mipmap.icon_banner_checked)) {
    val recyclerView=findViewById<RecyclerView>(R.id.cbLoopViewPager)
    recyclerView.isNestedScrollingEnabled=false
    recyclerView.overScrollMode=RecyclerView.OVER_SCROLL_NEVER
    setPageIndicator(intArray)
}

fun <T>ConvenientBanner<T>.resetNotify(holderCreator: CBViewHolderCreator, banners:List<T>?, loop:Boolean=true) {
    var listTemp=banners ?: mutableListOf()
    if (listTemp.isEmpty()){
        // An empty list gets indicator ids of 0, and looping is off even when loop is true; for
        // example, null banners give no pages and no loop.
        setPageIndicator(intArrayOf(0, 0))
    }
    setPages(holderCreator, listTemp)
    setCanLoop(loop && !listTemp.isEmpty())
}

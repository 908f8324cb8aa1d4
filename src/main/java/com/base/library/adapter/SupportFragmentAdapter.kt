package com.base.library.adapter

import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.base.library.fragment.BaseFm

/**
 * Pages of [fms]. [onReady] runs once, just after the first pages have been added.
 */
class SupportFragmentAdapter(fm: FragmentManager, private val fms: MutableList<BaseFm>, private val onReady: (() -> Unit)? = null) :
    FragmentPagerAdapter(fm) {

    private var ready = false

    override fun getItem(position: Int): Fragment = fms[position]

    override fun getCount(): Int = fms.size

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        if (!ready) {
            ready = true
            // Posted so that the callback may move the pager outside of this update.
            onReady?.let { Handler(Looper.getMainLooper()).post(it) }
        }
    }
}

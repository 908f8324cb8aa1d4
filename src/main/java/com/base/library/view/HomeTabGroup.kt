package com.base.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of HomeTabButton children, the first checked at start. A tap on another tab checks it
 * (unless the listener's tabSelectEnable takes the tap by returning true); a tap on the checked
 * tab reports onReSelect.
 */
class HomeTabGroup(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onSelect(index: Int, button: HomeTabButton)

        fun onUnSelect(index: Int, button: HomeTabButton)

        fun onReSelect(index: Int, button: HomeTabButton)

        /** Returning true takes the tap: the tab at [index] is not checked. */
        fun tabSelectEnable(index: Int): Boolean = false
    }

    private var listener: OnCheckedChangeListener? = null
    private var checkedIndex = 0

    fun setOnChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    private fun tabs(): List<HomeTabButton> =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<HomeTabButton>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabs().forEachIndexed { i, tab -> tab.isSelected = i == checkedIndex }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is HomeTabButton) {
            child.setOnClickListener { tabClick(tabs().indexOf(child)) }
        }
    }

    private fun tabClick(index: Int) {
        val tabs = tabs()
        if (index == checkedIndex) {
            listener?.onReSelect(index, tabs[index])
            return
        }
        if (listener?.tabSelectEnable(index) == true) return
        setHomeButtonCheck(index, true)
    }

    /**
     * Checks the tab at [index]; with [notify] the listener gets onUnSelect for the old tab and
     * onSelect for the new one. Checking the checked tab does nothing.
     */
    fun setHomeButtonCheck(index: Int, notify: Boolean) {
        val tabs = tabs()
        if (index !in tabs.indices || index == checkedIndex) return
        val old = checkedIndex
        checkedIndex = index
        if (old in tabs.indices) tabs[old].isSelected = false
        tabs[index].isSelected = true
        if (notify) {
            if (old in tabs.indices) listener?.onUnSelect(old, tabs[old])
            listener?.onSelect(index, tabs[index])
        }
    }
}

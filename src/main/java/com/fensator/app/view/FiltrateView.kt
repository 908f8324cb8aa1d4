package com.fensator.app.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * 筛选弹层: a filter panel that lives in a FiltrateGroupView. It inflates getFilterLayout() into itself,
 * stays hidden until show(), and tells its DataSelectListener when it closes. Each subclass keeps its
 * own committed choice.
 */
abstract class FiltrateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var dataSelectListener: DataSelectListener? = null

    init {
        LayoutInflater.from(context).inflate(getFilterLayout(), this, true)
        setBackgroundColor(Color.WHITE)
        // Taps on the panel stay here instead of reaching the dimmed group behind it.
        isClickable = true
        visibility = GONE
    }

    abstract fun getFilterLayout(): Int

    val isShowing: Boolean
        get() = visibility == VISIBLE

    open fun show() {
        visibility = VISIBLE
    }

    /**
     * Hides the panel. needLoad asks the listener to reload with the committed choice;
     * groupDismissEnable false keeps the group open (another panel is about to show).
     */
    fun dismiss(needLoad: Boolean, groupDismissEnable: Boolean = true) {
        visibility = GONE
        dataSelectListener?.dismiss(this, groupDismissEnable, needLoad)
    }

    interface DataSelectListener {
        fun dismiss(filtrateView: FiltrateView, groupDismissEnable: Boolean, needLoad: Boolean)
    }
}

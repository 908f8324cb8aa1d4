package com.fensator.app.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.vallalix.app.R

/**
 * The dimmed holder of the FiltrateViews under a row of filter titles: one panel shows at a time, a tap
 * on its title or on the dimmed area closes it.
 */
class FiltrateGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private var dataSelectListener: FiltrateView.DataSelectListener? = null
    private var showView: FiltrateView? = null

    /**
     * Every panel reports here first, so the group knows none is open, then the screen's listener runs.
     */
    private val panelListener = object : FiltrateView.DataSelectListener {
        override fun dismiss(filtrateView: FiltrateView, groupDismissEnable: Boolean, needLoad: Boolean) {
            if (showView == filtrateView) {
                showView = null
            }
            dataSelectListener?.dismiss(filtrateView, groupDismissEnable, needLoad)
        }
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.fensator_filtrate_shade))
        setOnClickListener {
            val view = showView
            if (view == null) dismiss() else view.dismiss(false)
        }
        visibility = GONE
    }

    fun setDataSelectListener(listener: FiltrateView.DataSelectListener) {
        dataSelectListener = listener
    }

    /**
     * Opens filterView under title, or closes it when it is the open one.
     */
    fun showOrDismiss(title: TextView, filterView: FiltrateView) {
        if (showView == filterView) {
            filterView.dismiss(false)
            return
        }
        showView?.dismiss(false, false)
        filterView.dataSelectListener = panelListener
        showView = filterView
        visibility = VISIBLE
        filterView.show()
        title.isSelected = true
    }

    fun dismiss() {
        showView?.visibility = GONE
        showView = null
        visibility = GONE
    }
}

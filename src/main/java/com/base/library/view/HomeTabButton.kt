package com.base.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * A tab of HomeTabGroup; the checked tab is selected (state_selected in its drawables and
 * colours).
 */
class HomeTabButton(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }
}

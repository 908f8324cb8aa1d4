package com.base.library.controller

import android.app.Activity
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.library.R

/**
 * The title bar of ActionBarUI and FullActionBarUI (layout base_ui_action_bar). The back button
 * finishes the activity; [rightView] is the right image button, for screens that hook a click
 * on it.
 */
class TitleHelper(private val activity: Activity, barView: View) {
    private val btnBack: TextView = barView.findViewById(R.id.base_btnBack)!!
    private val tvTitle: TextView = barView.findViewById(R.id.base_tvTitle)!!
    private val barLine: View = barView.findViewById(R.id.base_barLine)!!
    val rightView: ImageView = barView.findViewById(R.id.base_btnRight)!!

    init {
        btnBack.setOnClickListener { activity.finish() }
    }

    /**
     * iconRes 0 keeps the default "返回" text; any other drawable replaces it.
     */
    fun showBack(show: Boolean, iconRes: Int) {
        btnBack.visibility = if (show) View.VISIBLE else View.GONE
        if (iconRes != 0) {
            btnBack.text = ""
            btnBack.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        } else {
            btnBack.setText(R.string.base_back)
            btnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun showTitle(show: Boolean, title: String?) {
        tvTitle.visibility = if (show) View.VISIBLE else View.GONE
        tvTitle.text = title
    }

    fun showTitle(show: Boolean, @StringRes titleRes: Int) {
        showTitle(show, activity.getString(titleRes))
    }

    fun showRightImage(show: Boolean, iconRes: Int) {
        rightView.visibility = if (show) View.VISIBLE else View.GONE
        if (iconRes != 0) rightView.setImageResource(iconRes)
    }

    fun setActionBarLine(show: Boolean) {
        barLine.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Light mode (the default) shows white text for dark bars; false shows dark text for light
     * bars.
     */
    fun setLightMode(light: Boolean) {
        val color = ContextCompat.getColor(activity, if (light) R.color.base_title_light else R.color.base_title_dark)
        btnBack.setTextColor(color)
        tvTitle.setTextColor(color)
    }
}

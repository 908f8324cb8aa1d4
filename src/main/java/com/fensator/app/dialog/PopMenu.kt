/*
 * A popup window lists one row per MenuBean and is built once at construction. Each row shows the
 * item's icon and name, and a tap dismisses the popup before handing the item to onClick. The
 * popup sizes itself to its content, takes focus and closes when touched outside.
 */
package com.fensator.app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.base.library.bean.MenuBean
import com.vallalix.app.R

/**
 * 更多菜单: a drop-down list of items; a tap closes it and hands the item to onClick.
 */
class PopMenu(activity: Activity, items: ArrayList<MenuBean>, onClick: (MenuBean) -> Unit) :
    PopupWindow(activity) {

    init {
        val layout = LayoutInflater.from(activity).inflate(R.layout.fensator_pop_menu, null) as LinearLayout
        for (item in items) {
            val view = LayoutInflater.from(activity).inflate(R.layout.fensator_item_pop_menu, layout, false)
            view.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.icon)
            view.findViewById<TextView>(R.id.tvName).text = item.name
            view.setOnClickListener {
                dismiss()
                onClick.invoke(item)
            }
            layout.addView(view)
        }
        contentView = layout
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // The transparent drawable leaves the inflated layout's own background as the visible one.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

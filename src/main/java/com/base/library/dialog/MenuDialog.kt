/*
 * A full-width dialog pinned to the bottom of the screen. It lists one TextView per menu word, and
 * setMenus rebuilds that list.
 */
package com.base.library.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.R

/**
 * A bottom list of menu words and a cancel button. A chosen word goes to the callback; the
 * caller closes the dialog.
 */
class MenuDialog(context: Context) : Dialog(context, R.style.base_Dialog) {
    private val menuLayout: LinearLayout

    init {
        setContentView(R.layout.base_dialog_menu)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        menuLayout = findViewById(R.id.base_menuLayout)!!
        findViewById<TextView>(R.id.base_btnMenuCancel)!!.setOnClickListener { dismiss() }
    }

    fun setMenus(menus: List<String>, onClick: (String) -> Unit) {
        // Old items are removed first, so a second setMenus call replaces the list instead of
        // appending; an empty list leaves only the cancel button.
        menuLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (menu in menus) {
            // The item is inflated against menuLayout but not attached, so its XML layout params
            // apply; addView attaches it.
            val item = inflater.inflate(R.layout.base_item_menu, menuLayout, false) as TextView
            item.text = menu
            item.setOnClickListener { onClick(menu) }
            menuLayout.addView(item)
        }
    }
}

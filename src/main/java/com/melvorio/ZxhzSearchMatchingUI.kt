/*
 * A search screen fills the box from the KEYWORD extra. Both the keyboard's search action and the
 * search button run search(), which opens the results screen with the typed text. It then finishes
 * this screen, so going back from the results skips the search page.
 */
package com.melvorio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.base.library.showToast
import com.base.library.ui.FullUI
import com.vallalix.mall.R

/**
 * The search box: a search from the keyboard or the button opens the goods results for the text;
 * an empty box only shows a toast.
 */
class ZxhzSearchMatchingUI : FullUI() {

    companion object {
        fun start(context: Context, keyword: String?) {
            context.startActivity(Intent(context, ZxhzSearchMatchingUI::class.java).putExtra("KEYWORD", keyword))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_zxhz_search_matching)
        initStatusBarHeight(findViewById<FrameLayout>(R.id.titleLayout))
        setNightStatus()

        val etSearch = findViewById<EditText>(R.id.etSearch)
        etSearch.setText(intent.getStringExtra("KEYWORD"))
        // The listener returns true for every action, so the editor's default handling is consumed
        // even for actions other than search.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            true
        }
        findViewById<TextView>(R.id.btnSearch).setOnClickListener { search() }
        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }
    }

    private fun search() {
        val keyword = findViewById<EditText>(R.id.etSearch).text.toString()
        // Only an empty string is refused; text made only of spaces still goes through as a
        // keyword.
        if (keyword.isEmpty()) {
            showToast(getString(R.string.mall_ui_search_error))
            return
        }
        ZxhzSearchResultUI.startUI(this, keyword)
        // Finishing after the results screen starts keeps this screen out of the back stack.
        finish()
    }
}

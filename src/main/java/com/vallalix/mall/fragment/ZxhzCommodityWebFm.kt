package com.vallalix.mall.fragment

import android.webkit.WebView
import com.base.library.fragment.BaseFm
import com.base.library.initDefaultSetting
import com.vallalix.mall.R

/**
 * The goods' web details: a page address or the page's html itself.
 */
class ZxhzCommodityWebFm : BaseFm() {
    override fun getLayout(): Int = R.layout.mall_fm_commodity_web

    private var content: String? = null
    private var viewReady = false

    override fun initViews() {
        viewReady = true
        getView<WebView>(R.id.webView).initDefaultSetting()
        showContent()
    }

    fun setHtmlContent(content: String?) {
        this.content = content
        // Before its view exists the content waits for initViews.
        if (viewReady) showContent()
    }

    private fun showContent() {
        val content = content ?: return
        val webView = getView<WebView>(R.id.webView)
        if (content.startsWith("http")) {
            webView.loadUrl(content)
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }
}

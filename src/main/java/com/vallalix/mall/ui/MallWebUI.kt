/*
 * Hosts one web page in an AgentWeb view under a white full action bar. onCreate reads the TITLE,
 * URL and loadUrlTitle extras, and it builds the web view only when URL is non-empty. It then
 * registers a JavaScript bridge object from the application. The bar shows either the fixed TITLE
 * or, when loadUrlTitle is passed, the titles the page reports. onDestroy destroys the web view
 * only if it was built, and start launches the screen with all three extras.
 */
package com.vallalix.mall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout

import com.base.library.initDefaultSetting
import com.vallalix.mall.R
import com.fensator.app.VallaLixApplication
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient

open class MallWebUI:MallFullActionbarUI(){

    private lateinit var agentWeb: AgentWeb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_ui_web)
        setNightStatus()
        titleHelper.showBack(true,0)
        val loadUrlTitle = intent.getStringExtra("loadUrlTitle")
        // Without loadUrlTitle, the fixed TITLE extra is shown at once; with it, the title waits
        // for the page.
        if(loadUrlTitle.isNullOrEmpty()){
            titleHelper.showTitle(true, intent.getStringExtra("TITLE"))
        }
        titleHelper.setActionBarLine(true)
        val webUrl = intent.getStringExtra("URL")
        // With no URL nothing is built and agentWeb stays uninitialized, which is why onDestroy
        // checks isInitialized first.
        if (!webUrl.isNullOrEmpty()) {
            agentWeb =
                AgentWeb.with(this).setAgentWebParent(
                    findViewById<LinearLayout>(R.id.webParentLayout),
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                ).useDefaultIndicator()
                    .setWebChromeClient(object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                        }

                        override fun onReceivedTitle(view: WebView, title: String?) {
                            super.onReceivedTitle(view, title)
                            // Reads the extra again rather than the local value; any non-null
                            // loadUrlTitle makes each title the page reports replace the bar
                            // title.
                            if (intent.getStringExtra("loadUrlTitle") != null) {
                                titleHelper.showTitle(true, title)
                            }
                        }
                    }).createAgentWeb()
                    .ready()
                    .go(webUrl)

            // Page scripts reach the object returned by getWebJs under the name android.
            agentWeb.jsInterfaceHolder.addJavaObject(
                "android",
                VallaLixApplication.instance.getWebJs(this)
            )

            val webView = agentWeb.webCreator.webView
            webView.initDefaultSetting()
            // A size of 0 gives the web view's scrollbars no width.
            webView.setScrollBarSize(0)
        }
    }

    override fun onDestroy() {
        // The page and its JavaScript bridge end with the screen.
        if (::agentWeb.isInitialized) agentWeb.webCreator.webView.destroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, title: String?,url: String?,loadUrlTitle: String? = null) {
            val intent = Intent(context, MallWebUI::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("URL", url)
            intent.putExtra("loadUrlTitle", loadUrlTitle)
            context.startActivity(intent)
        }
    }
}

package com.base.library.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.base.library.AppManager
import com.base.library.controller.LoadingHelper
import com.base.library.http.HttpManager
import com.base.library.permission.PermissionHandler
import com.google.gson.JsonObject

/**
 * The root of every screen: status bar, screen opening, permissions and HTTP calls tagged with
 * this screen (cancelled in onDestroy).
 */
open class BaseUI : AppCompatActivity() {

    private var loadingHelper: LoadingHelper? = null

    private val permissionHandlers = SparseArray<PermissionHandler>()
    private var permissionCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.addActivity(this)
    }

    override fun onDestroy() {
        HttpManager.cancelHttpWithTag(this)
        loadingHelper?.closeLoadingView()
        AppManager.removeActivity(this)
        super.onDestroy()
    }

    /** Light status bar icons, for dark bars. */
    fun setDayStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** Dark status bar icons, for light bars. */
    fun setNightStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /** Lays the content out under a transparent status bar. */
    protected fun transparentStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Grows the view by the status bar height and pads its content below the status bar. */
    fun initStatusBarHeight(view: View) {
        val height = statusBarHeight()
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        val params = view.layoutParams
        if (params != null && params.height > 0) {
            params.height += height
            view.layoutParams = params
        }
    }

    /** Moves the view below the status bar with a top margin. */
    fun initMarginStatusBarHeight(view: View) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin += statusBarHeight()
        view.layoutParams = params
    }

    fun openUI(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun openUI(requestCode: Int, cls: Class<*>) {
        startActivityForResult(Intent(this, cls), requestCode)
    }

    /**
     * Calls onGranted at once when all are granted, else asks. After the answer: all granted
     * calls onGranted; a refusal with "don't ask again" calls onNeverAsk (then onDenied if it
     * returns false); any other refusal calls onDenied.
     */
    fun requestPermission(perms: Array<String>, handler: PermissionHandler) {
        val denied = perms.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            handler.onGranted()
            return
        }
        val requestCode = PERMISSION_REQUEST + (permissionCount++ and 0xff)
        permissionHandlers.put(requestCode, handler)
        ActivityCompat.requestPermissions(this, denied.toTypedArray(), requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val handler = permissionHandlers.get(requestCode)
        if (handler == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        permissionHandlers.remove(requestCode)
        val denied = permissions.filterIndexed { i, _ ->
            i >= grantResults.size || grantResults[i] != PackageManager.PERMISSION_GRANTED
        }
        when {
            permissions.isNotEmpty() && denied.isEmpty() -> handler.onGranted()
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) } -> {
                if (!handler.onNeverAsk()) handler.onDenied()
            }
            else -> handler.onDenied()
        }
    }

    /**
     * POSTs [params] as JSON to [url]; [cb] gets (success, body) on the main thread.
     */
    fun jsonHttp(url: String, params: JsonObject, cb: (Boolean, String) -> Unit) {
        HttpManager.jsonPost(this, url, params, cb)
    }

    fun dialogJsonHttp(showDialog: Boolean, url: String, params: JsonObject, cb: (Boolean, String) -> Unit) {
        dialogJsonHttp(showDialog, url, params, cb, true)
    }

    /**
     * Like jsonHttp, showing the loading dialog when [showDialog]; [closeDialog] false leaves it
     * open for the caller's next request (closeLoadingDialog ends it).
     */
    fun dialogJsonHttp(showDialog: Boolean, url: String, params: JsonObject, cb: (Boolean, String) -> Unit, closeDialog: Boolean) {
        if (showDialog) {
            if (loadingHelper == null) loadingHelper = LoadingHelper(this)
            loadingHelper!!.showLoadingView()
        }
        HttpManager.jsonPost(this, url, params) { success, result ->
            loadingHelper?.isSuccess = success
            if (closeDialog) closeLoadingDialog()
            cb(success, result)
        }
    }

    fun closeLoadingDialog() {
        loadingHelper?.closeLoadingView()
    }

    companion object {
        private const val PERMISSION_REQUEST = 0x100
    }
}

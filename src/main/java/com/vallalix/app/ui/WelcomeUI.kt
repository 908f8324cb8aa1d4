/*
 * Runs the launch flow. It fetches and caches the city list if none is stored, then asks for
 * storage and phone-state permissions. Once they are granted, it requires privacy-policy
 * agreement, then shows either the first-install guide pager or an ad page with a skip button. The
 * ad page runs a six-second countdown that clicks that button itself when it ends, opening the
 * home screen. Refused permissions lead to a dialog that opens the app's system settings and
 * closes this screen. The two privacy dialogs call each other back, so the user moves between them
 * until agreeing.
 */
package com.vallalix.app.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.library.dialog.MessageDialog
import com.base.library.permission.PermissionHandler
import com.base.library.setMultipleClick
import com.base.library.showError
import com.base.library.ui.BaseUI
import com.base.library.utils.JsonUtil
import com.base.library.utils.PreferenceUtils
import com.google.gson.JsonObject
import com.vallalix.app.R
import com.vallalix.app.adapter.WelcomeAdapter
import com.vallalix.app.config.HttpConfig
import com.vallalix.app.dialog.PrivacyPolicyDialog
import com.vallalix.app.dialog.PrivacyPolicyNextDialog
import com.fensator.app.VallaLixApplication
import com.fensator.app.bean.CityBean
import kotlinx.android.synthetic.main.ui_app_welcome.*

/**
 * 启动页面
 */

class WelcomeUI : BaseUI() {

    // Kept so onDestroy can cancel a running countdown; onFinish clears it.
    private var timer: CountDownTimer? = null
    // Both dialogs are built once, on first use, and the same instances are shown again each time.
    private var privacyPolicyDialog: PrivacyPolicyDialog? = null
    private var privacyPolicyNextDialog: PrivacyPolicyNextDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDayStatus()
        setContentView(R.layout.ui_app_welcome)
        VallaLixApplication.setMessageDialog(null)
        //如果没有请求过了城市
        if (PreferenceUtils.getPrefString(this, "citiesJson").isEmpty()) {
            loadCities()
        } else {
            next()
        }

    }

    override fun onResume() {
        super.onResume()

    }

    private fun next() {
        // All three permissions are requested in one call; only onGranted continues the flow.
        requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE), object : PermissionHandler() {
            override fun onGranted() {
                val vpGuide = findViewById<ViewPager>(R.id.vpGuide)
                // Defaults to true, so a missing key counts as a first install.
                val isFirst = PreferenceUtils.getPrefBoolean(this@WelcomeUI, "APP_isFirst", true)
                //隐私政策
                val privacy = PreferenceUtils.getPrefString(this@WelcomeUI, "Privacy")
                // Stops here until agreement is stored; the dialog's "2" branch picks the flow up
                // again.
                if (privacy.isNullOrEmpty()) {
                    showPrivacyPolicyDialog()
                    return
                }
                if (isFirst) {
                    //第一次安装
                    val adapter = WelcomeAdapter(this@WelcomeUI)
                    vpGuide.adapter = adapter
                } else {
                    //广告页
                    findViewById<ImageView>(R.id.ivGuangGao).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btnStart).visibility = View.VISIBLE
                    startTimer()
                    // The button opens home and then finishes, so pressing back does not return to
                    // the launch screen.
                    setMultipleClick(btnStart) {
                        AppHomeUI.start(this@WelcomeUI)
                        finish()
                    }
                }
            }

            override fun onDenied() {
                showPermissionDialog()
            }

            // Both refusal cases end in the same settings dialog.
            override fun onNeverAsk(): Boolean {
                showPermissionDialog()
                return true
            }
        })
    }

    fun showPrivacyPolicyDialog() {
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = PrivacyPolicyDialog(this) {
                // "1" opens the follow-up dialog; "2" records agreement.
                when (it) {
                    "1" -> {
                        showPrivacyPolicyNextDialog()
                    }
                    "2" -> {
                        //同意
                        PreferenceUtils.setPrefString(this@WelcomeUI, "Privacy", "1")
                        val vpGuide = findViewById<ViewPager>(R.id.vpGuide)
                        val isFirst = PreferenceUtils.getPrefBoolean(this@WelcomeUI, "APP_isFirst", true)
                        if (isFirst) {
                            //第一次安装
                            val adapter = WelcomeAdapter(this@WelcomeUI)
                            vpGuide.adapter = adapter
                        } else {
                            // A later launch goes on to the ad, as it does with a stored agreement.
                            next()
                        }
                    }
                }
            }.setTvMsg()
        }
        privacyPolicyDialog!!.show()

    }

    private fun showPrivacyPolicyNextDialog() {
        if (privacyPolicyNextDialog == null) {
            privacyPolicyNextDialog = PrivacyPolicyNextDialog(this) {
                // Closing the follow-up dialog brings back the main privacy dialog.
                showPrivacyPolicyDialog()
            }.setTvMsg()
        }
        privacyPolicyNextDialog!!.show()
    }

    fun showPermissionDialog() {
        // The confirm action builds a "package:" URI for this app, opens its details page in
        // system settings, and then closes the launch screen.
        MessageDialog(this).setNoCancelStyle()
                .setMessage("在设置-应用程序 开启存储，电话权限，以保证功能的正常使用")
                .setConfirmClick(View.OnClickListener {
                    val uri = Uri.parse("package:" + packageName)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    startActivity(intent)
                    finish()
                })
                .show()
    }

    private fun loadCities() {
        jsonHttp(HttpConfig.getCities(), JsonObject(), { isSuccess, result ->
            val bean = JsonUtil.getBean(result, CityBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                PreferenceUtils.setPrefString(this, "citiesJson", result!!)
                //跳转
                next()

            } else {
                // On failure the error is shown and no further step starts, so the flow stays on
                // this screen.
                showError(this, result, bean)
            }
        })

    }

    override fun onDestroy() {
        // Cancelled before super so no tick or finish callback reaches views of a destroyed
        // activity.
        timer?.cancel()
        super.onDestroy()
    }

    fun startTimer() {
        // Counts 6000 ms in 1000 ms steps. With 4200 ms left, the integer division gives 4 for the
        // label format.
        timer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.btnStart).text = String.format(this@WelcomeUI.getString(R.string.welcome_tiaoguo), millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // Cleared before the click, which finishes the activity, so onDestroy finds no
                // timer to cancel.
                timer = null
                // Goes through the same click handler as a tap: opens home and finishes.
                findViewById<TextView>(R.id.btnStart).callOnClick()
            }
        }
        timer!!.start()
    }
}

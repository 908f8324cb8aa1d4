/*
 * Hosts the mall's home screen, with four fragment pages in a view pager driven by a bottom tab
 * group. onCreate builds the pages, opens the tab from the "index" extra and registers an
 * online-status observer that onDestroy removes. It then asks for storage and phone permissions,
 * and only after they are granted does it start locating. Each location fix picks or offers a city
 * from the cached city list, and the location dialog is tracked so it is shown only once.
 */
package com.melvorio

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.baidu.LocationManager
import com.baidu.location.BDLocation
import com.base.library.adapter.SupportFragmentAdapter
import com.base.library.dialog.MessageDialog
import com.base.library.fragment.BaseFm
import com.base.library.permission.PermissionHandler
import com.base.library.utils.JsonUtil
import com.base.library.utils.LogUtil
import com.base.library.utils.PreferenceUtils
import com.base.library.view.HomeTabButton
import com.base.library.view.HomeTabGroup
import com.vallalix.mall.R
import com.fensator.app.VallaLixApplication
import com.fensator.app.bean.CityBean
import com.fensator.app.ui.VallaLixFullUI
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.melvorio.fragment.ZxhzCategoryFm
import com.melvorio.fragment.ZxhzHomeFm
import com.melvorio.fragment.ZxhzMineFm
import com.melvorio.fragment.ZxhzShopCartFm
import kotlinx.android.synthetic.main.ui_zxhz_mall_home.*

/**
 * 商城主页
 */
class ZxhzHomeUI : VallaLixFullUI() {

    // Assigned in onCreate before next() runs, because the permission callback, onReceiveLocation
    // and onDestroy all use it.
    private lateinit var locationManager: LocationManager

    // Kept so that repeated failed fixes reuse one dialog instead of stacking new ones, and so a
    // later good fix can dismiss it.
    private var locationMsgDialog: MessageDialog? = null

    override fun shareClick() {
        fms ?: return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_zxhz_mall_home)
        setNightStatus()

        findViewById<HomeTabGroup>(R.id.tabGroup).setOnChangeListener(tabChangeListener)
        fms.add(ZxhzHomeFm())
        fms.add(ZxhzCategoryFm())
        fms.add(ZxhzShopCartFm())
        fms.add(ZxhzMineFm())

        // Indexes 0 to 3 match the add order above (home, category, cart, mine). -1 or anything
        // out of range leaves the first page showing.
        val index = intent.getIntExtra("index", -1)
        // The adapter callback checks the matching tab button, for example index 2 checks the cart
        // tab, so the tab bar agrees with the page set below.
        viewPager.adapter = SupportFragmentAdapter(supportFragmentManager, fms) {
            if (index != -1 && index < 4) {
                tabGroup.setHomeButtonCheck(index, true)
            }
        }
        if (index != -1 && index < 4) {
            viewPager.setCurrentItem(index, false)
        }
        // 监听用户在线状态
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver, true)

        locationManager = LocationManager(this, ::onReceiveLocation, 1000)
        next()
    }

    // Uses the new intent's extra and only checks the tab button. Unlike onCreate, it does not
    // call setCurrentItem itself.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val index = intent.getIntExtra("index", -1)
        if (index != -1 && index < 4) {
            tabGroup.setHomeButtonCheck(index, true)
        }
    }

    /**
     * 用户在线状态改变
     */
    private val userStatusObserver = Observer<StatusCode> {
        // UNLOGIN is tested first, so it never reaches the wontAutoLogin branch. Any other status
        // where wontAutoLogin() is true sends the user back to login with the kicked-off message.
        LogUtil.e("IMLogin", "状态变化：状态码:$it")
        when {
            it === StatusCode.UNLOGIN -> {
            }
            it.wontAutoLogin() -> (application as VallaLixApplication)
                .toLogin("您的账号在其他地方登陆")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        locationManager.stop()
        // Passing false removes the observer registered with true in onCreate.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver, false)
    }

    // A criteria exception with no city chosen yet returns before stop(), so updates keep coming
    // while the dialog is open. In that dialog, confirm opens the location settings and cancel
    // finishes this screen.
    private fun onReceiveLocation(location: BDLocation) {
        //关闭定位
        if (location.locType == BDLocation.TypeCriteriaException && VallaLixApplication.city == null) {
            if (locationMsgDialog == null || !locationMsgDialog!!.isShowing) {
                locationMsgDialog =
                    MessageDialog(this@ZxhzHomeUI).setMessage("请开启位置信息").setConfirmClick(View.OnClickListener {
                        val intent = Intent()
                        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }, "去开启", false).setCancelClick(View.OnClickListener { finish() })
                locationMsgDialog!!.show()
            }
            return
        }
        locationManager.stop() //关闭定位
        if (locationMsgDialog != null) {
            locationMsgDialog!!.dismiss()
        }
        // A fix with no city name stops locating but changes nothing.
        if (location.city.isNullOrEmpty()) return
        if (VallaLixApplication.city == null) {
            closeLoadingDialog()
        }
        val json = PreferenceUtils.getPrefString(this, "citiesJson")
        // Needs the "citiesJson" preference to hold a parsable list, because either !! throws if
        // parsing or the data field yields null.
        val data = JsonUtil.getBean(json, CityBean::class.java)!!.data!!

        // Cities are matched by name. With no current city the match is applied at once. A match
        // with the same areaId as the current city is ignored, and any other match asks the user
        // before switching.
        for (i in data) {
            if (i.areaName == location.city) {
                if (VallaLixApplication.city == null) {
                    VallaLixApplication.cityChange(this, i)
                } else {
                    if (VallaLixApplication.city!!.areaId != null &&
                        VallaLixApplication.city!!.areaId == i.areaId
                    ) return
                    val dialog = MessageDialog(this)
                    dialog.setConfirmClick(View.OnClickListener {
                        VallaLixApplication.cityChange(this, i)
                    })
                    dialog.setMessage("当前定位城市为：${location.city},是否切换到该城市")
                    dialog.show()
                }
                return
            }
        }
        if (VallaLixApplication.city == null) {
            // No name matched and nothing is chosen yet, so the first cached city is used. This
            // throws if the list is empty.
            VallaLixApplication.cityChange(this, data[0])
        }
    }

    private fun next() {
        // Locating starts only from onGranted. Denial and never-ask both route to the settings
        // dialog, and onNeverAsk returns true.
        requestPermission(
            arrayOf(
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE,
                READ_PHONE_STATE
            ), object : PermissionHandler() {
                override fun onGranted() {
                    locationManager.start { finish() }
                }

                override fun onDenied() {
                    showPermissionDialog()
                }

                override fun onNeverAsk(): Boolean {
                    showPermissionDialog()
                    return true
                }
            })
    }

    private fun showPermissionDialog() {
        // The dialog has no cancel style. Confirm opens this app's details settings and finishes
        // the activity.
        MessageDialog(this).setNoCancelStyle().setMessage("在设置-应用程序 开启存储，电话权限，以保证功能的正常使用")
            .setConfirmClick(View.OnClickListener {
                val uri = Uri.parse("package:$packageName")
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                startActivity(intent)
                finish()
            }).show()
    }

    // Index 0 is the ZxhzHomeFm added first in onCreate, so the cast holds once the pages exist.
    // The empty check covers calls made before then.
    fun setTopSelect(name: String) {
        if (fms.isEmpty()) return
        (fms[0] as ZxhzHomeFm).setTopSelect(name)
    }

    /**
     * 底部标签点击
     */
    private val tabChangeListener = object : HomeTabGroup.OnCheckedChangeListener {

        override fun tabSelectEnable(index: Int): Boolean {
            // Index 2 is the cart page. Without login data, tapping it launches login and returns
            // true. Every other case returns false.
            if (VallaLixApplication.loginData == null && index == 2) {
                (application as VallaLixApplication).toLogin(null)
                return true
            }
            return false
        }

        override fun onSelect(index: Int, button: HomeTabButton) {
            // The page switches without animation, and the fragment gets the select event and a
            // fresh layout pass.
            viewPager.setCurrentItem(index, false)
            fms[index].onSelect(index, button)
            fms[index].view?.requestLayout()
        }

        override fun onUnSelect(index: Int, button: HomeTabButton) {
            fms[index].onUnSelect(index, button)
        }

        override fun onReSelect(index: Int, button: HomeTabButton) {
            fms[index].onReSelect(index, button)
        }
    }

    companion object {

        /**
         * The index is stored under "index", which onCreate and onNewIntent read.
         */
        fun start(context: Context, index: Int? = null) {
            val intent:Intent =Intent(context, ZxhzHomeUI::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    // Filled once in onCreate. The list positions are the tab indexes used throughout the
    // listener.
    private val fms: MutableList<BaseFm> = ArrayList()
}

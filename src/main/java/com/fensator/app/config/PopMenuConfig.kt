/*
 * A mixin interface for activities that adds a drop-down menu and a share dialog. initPopButton
 * wires a view's click to showMenuPop. showMenuPop builds the item list, stores a new PopMenu in
 * menuPop, and routes each picked item by its label to an application screen, the camera-gated
 * scanner, or the implementer's shareClick. showShareDialog keeps one CopyShareDialog in
 * popShareDialog and shows it. Implementers supply both properties and shareClick.
 */
package com.fensator.app.config

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import com.base.library.R
import com.base.library.bean.MenuBean
import com.base.library.permission.PermissionHandler
import com.base.library.showToast
import com.base.library.ui.BaseUI
import com.base.library.utils.DisplayUtil
import com.fensator.app.VallaLixApplication
import com.fensator.app.bean.ArticlesHomeBean
import com.fensator.app.dialog.PopMenu
import com.umeng.library.CopyShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

interface PopMenuConfig {
    var menuPop: PopMenu?
    var popShareDialog: CopyShareDialog?
    fun initPopButton(context: Activity, more: View, isModule:Boolean = true, isShare:Boolean=false){
        more.setOnClickListener{
            showMenuPop(context, more, isModule, isShare)
        }
    }
    fun showMenuPop(context: Activity, more: View, isModule:Boolean = true, isShare:Boolean=false){
        val list = ArrayList<MenuBean>()
        // isModule picks the list: the module menu has home, message, service and center items,
        // while the other starts with the scanner item; isShare appends the share item to either.
        if (isModule){
            list.add(MenuBean("首页", R.mipmap.vallalix_pop_menu_home))
            list.add(MenuBean("消息", R.mipmap.vallalix_pop_menu_message))
            list.add(MenuBean("客服", R.mipmap.vallalix_pop_menu_service))
            list.add(MenuBean("个人中心", R.mipmap.vallalix_pop_menu_center))
            if(isShare) list.add(MenuBean("分享", R.mipmap.vallalix_pop_menu_center))
        }else{
            list.add(MenuBean("扫一扫", R.mipmap.vallalix_pop_menu_qrcode))
            list.add(MenuBean("消息", R.mipmap.vallalix_pop_menu_message))
            list.add(MenuBean("客服", R.mipmap.vallalix_pop_menu_service))
            if(isShare) list.add(MenuBean("分享", R.mipmap.vallalix_pop_menu_center))
        }
        menuPop = PopMenu(context, list){
            // Picks are matched by display label, so a label renamed above but not here falls
            // through to the toast.
            when(it.name){
                "个人中心"->{
                    (context.application as VallaLixApplication).openAppCenter(context)
                }
                "首页"->{
                    (context.application as VallaLixApplication).openAppHome(context)
                }
                "客服"->{
                    (context.application as VallaLixApplication).openServiceUI(context)
                }
                "消息"->{
                    (context.application as VallaLixApplication).openMessageUI(context)
                }
                "分享"->{
                    shareClick()
                }
                "扫一扫"->{
                    // A context that is not a BaseUI throws ClassCastException here; the scanner
                    // opens only once camera permission is granted.
                    val self = context as BaseUI
                    self.requestPermission(arrayOf(Manifest.permission.CAMERA), object: PermissionHandler() {
                        override fun onGranted() {
                            (self.application as VallaLixApplication).openQrCodeUI(context)
                        }
                    })
                }
                else -> context.showToast(it.name)
            }
        }
        // The module menu is shifted 140dp left and the other 130dp left, both 10dp up, aligned to
        // the anchor's end edge.
        if (isModule)
            menuPop!!.showAsDropDown(more, -DisplayUtil.dp2px(140f), -DisplayUtil.dp2px( 10f), Gravity.END)
        else  menuPop!!.showAsDropDown(more, -DisplayUtil.dp2px(130f), -DisplayUtil.dp2px( 10f), Gravity.END)
    }
    fun shareClick()
    fun showShareDialog(context: Activity, shareInfo: ArticlesHomeBean.ShareInfo){
        // A dialog not on screen is built again, so its picks share this call's info.
        if (popShareDialog?.isShowing != true){
            popShareDialog = CopyShareDialog(context) {
                // MORE entries are handled here: only the one with the copy icon acts, putting
                // shareUrl on the clipboard, and other MORE entries do nothing.
                if (it.type == SHARE_MEDIA.MORE){
                    if (it.icon==R.mipmap.share_copy){
                        val clip: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clip.setPrimaryClip(ClipData.newPlainText("youmi", shareInfo.shareUrl))
                        context.showToast("已复制到剪贴板")
                    }
                }else{
                    val web = UMWeb(shareInfo.shareUrl)
                    web.setTitle(shareInfo.shareTitle)//标题
                    web.setThumb(UMImage(context, shareInfo.shareIcon))//缩略图

                    web.setDescription(shareInfo.shareDesc)//描述
                    // Other platforms get a web link card built from shareInfo, shared with no
                    // result callback.
                    ShareAction(context).setPlatform(it.type).withMedia(web)
                        .setCallback(null).share()
                }
            }
        }
        // A dialog that is already showing is kept and shown again with the info it was built
        // with.
        popShareDialog?.show()
    }
}

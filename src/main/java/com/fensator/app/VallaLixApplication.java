package com.fensator.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.base.library.AppManager;
import com.base.library.BaseExpansionKt;
import com.base.library.config.AppConfig;
import com.base.library.dialog.MessageDialog;
import com.base.library.ui.BaseUI;
import com.base.library.utils.DisplayUtil;
import com.base.library.utils.JsonUtil;
import com.base.library.utils.PreferenceUtils;
import com.fensator.app.bean.CityBean;
import com.fensator.app.bean.LoginBean;
import com.fensator.app.config.glide.BaseGlideApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvorio.ZxhzHomeUI;
import com.vallalix.app.R;
import com.vallalix.app.bean.StringDataBean;
import com.vallalix.app.config.HttpConfig;
import com.vallalix.app.ui.AppHomeUI;
import com.vallalix.app.ui.LoginUINew;

import java.util.List;

import kotlin.Unit;

/**
 * The application: holds the state every screen shares (login, city, location), restored from the
 * preferences at start, and opens the screens of the "more" menu.
 */
public class VallaLixApplication extends Application {

    public static VallaLixApplication instance;

    /**
     * 登录数据; null when nobody is logged in. Saved under AppConfig.loginData.
     */
    public static LoginBean.LoginData loginData;

    /**
     * 当前城市; saved under AppConfig.city.
     */
    public static CityBean.City city;

    /**
     * 最近定位; LocationManager sets it and saves it under AppConfig.loaction.
     */
    public static LatLng latLng;

    /**
     * The open "log in again" dialog, so repeated calls don't stack dialogs.
     */
    private static Dialog messageDialog;

    public static VallaLixApplication getInstance() {
        return instance;
    }

    public static LatLng getLatLng() {
        return latLng;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loginData = JsonUtil.INSTANCE.getBean(PreferenceUtils.INSTANCE.getPrefString(this, AppConfig.loginData),
                LoginBean.LoginData.class);
        city = JsonUtil.INSTANCE.getBean(PreferenceUtils.INSTANCE.getPrefString(this, AppConfig.city),
                CityBean.City.class);
        latLng = PreferenceUtils.INSTANCE.getParcelable(this, AppConfig.loaction, LatLng.class);
    }

    public static boolean isLogin() {
        return loginData != null && loginData.getToken() != null && !loginData.getToken().isEmpty();
    }

    /**
     * Keeps the login of a successful sign-in, or with null ends it.
     */
    public static void setLoginData(Context context, LoginBean.LoginData data) {
        loginData = data;
        PreferenceUtils.INSTANCE.setPrefString(context, AppConfig.loginData, data == null ? "" : new Gson().toJson(data));
    }

    /**
     * Makes city the current city; the mall home shows its name at the top.
     */
    public static void cityChange(Activity activity, CityBean.City city) {
        VallaLixApplication.city = city;
        PreferenceUtils.INSTANCE.setPrefString(activity, AppConfig.city, new Gson().toJson(city));
        if (activity instanceof ZxhzHomeUI) {
            ((ZxhzHomeUI) activity).setTopSelect(city.getAreaName() == null ? "" : city.getAreaName());
        }
    }

    public static void setMessageDialog(Dialog dialog) {
        messageDialog = dialog;
    }

    /**
     * Opens the login screen. With a message (the login was ended elsewhere) the stored login is
     * dropped and the message is shown first; its button opens the login screen.
     */
    public void toLogin(String message) {
        Activity top = topActivity();
        if (message != null && !message.isEmpty()) {
            setLoginData(this, null);
            if (top != null) {
                if (messageDialog == null || !messageDialog.isShowing()) {
                    MessageDialog dialog = new MessageDialog(top).setNoCancelStyle().setMessage(message)
                            .setConfirmClick(v -> LoginUINew.Companion.start(top));
                    messageDialog = dialog;
                    dialog.show();
                }
                return;
            }
        }
        LoginUINew.Companion.start(top != null ? top : newTaskContext());
    }

    private Activity topActivity() {
        List<Activity> activitys = AppManager.INSTANCE.getActivitys();
        for (int i = activitys.size() - 1; i >= 0; i--) {
            if (!activitys.get(i).isFinishing()) {
                return activitys.get(i);
            }
        }
        return null;
    }

    /**
     * Starting a screen from the application needs a new task.
     */
    private Context newTaskContext() {
        return new ContextWrapper(this) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }

    public void openAppHome(Activity activity) {
        AppHomeUI.Companion.start(activity);
    }

    /**
     * 个人中心: no screen of its own; the app home holds the user's entries.
     */
    public void openAppCenter(Activity activity) {
        AppHomeUI.Companion.start(activity);
    }

    /**
     * 消息: no screen of its own; the app home holds the notices.
     */
    public void openMessageUI(Activity activity) {
        AppHomeUI.Companion.start(activity);
    }

    /**
     * 扫一扫: no scanner screen; the app home is opened.
     */
    public void openQrCodeUI(Activity activity) {
        AppHomeUI.Companion.start(activity);
    }

    /**
     * 客服: asks the server for the hotline and opens the dialer with it.
     */
    public void openServiceUI(Activity activity) {
        if (!(activity instanceof BaseUI)) {
            return;
        }
        BaseUI ui = (BaseUI) activity;
        JsonObject params = HttpConfig.INSTANCE.createJsonParams();
        ui.dialogJsonHttp(true, HttpConfig.INSTANCE.servicePhone(params), params, (isOk, result) -> {
            StringDataBean bean = JsonUtil.INSTANCE.getBean(result, StringDataBean.class);
            if (isOk && bean != null && bean.httpCheck() && bean.getData() != null && !bean.getData().isEmpty()) {
                ui.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getData())));
            } else {
                BaseExpansionKt.showContextError(ui, result, bean);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * 分享海报: the pictures side by side in a dialog.
     */
    public void showPosterDialog(Activity activity, List<String> pictures) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fensator_dialog_poster);
        LinearLayout layout = dialog.findViewById(R.id.posterLayout);
        if (pictures != null) {
            for (String picture : pictures) {
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.INSTANCE.dp2px(240f),
                        DisplayUtil.INSTANCE.dp2px(400f));
                params.setMargins(DisplayUtil.INSTANCE.dp2px(8f), 0, DisplayUtil.INSTANCE.dp2px(8f), 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layout.addView(imageView, params);
                BaseGlideApp.INSTANCE.load(activity, picture, imageView);
            }
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The "android" object of the web pages.
     */
    public Object getWebJs(Activity activity) {
        return new WebJs(activity);
    }

    public static class WebJs {
        private final Activity activity;

        WebJs(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public String getToken() {
            return loginData == null ? "" : loginData.getToken();
        }

        @JavascriptInterface
        public void toLogin() {
            activity.runOnUiThread(() -> instance.toLogin(null));
        }

        @JavascriptInterface
        public void finish() {
            activity.runOnUiThread(activity::finish);
        }
    }
}

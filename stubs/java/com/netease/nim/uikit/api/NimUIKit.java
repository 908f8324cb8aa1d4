// Stands in for com.netease.nim.uikit.api.NimUIKit of the NetEase IM UI kit (not served by any
// reachable registry). There is no IM service here, so the chat screen can't open: the user is told so.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.widget.Toast;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.vallalix.app.R;

import java.util.Map;

public class NimUIKit {

    public static void startChatUI(Context context, SessionTypeEnum sessionType, String account, Map<String, Object> extras) {
        Toast.makeText(context, R.string.nim_chat_unavailable, Toast.LENGTH_SHORT).show();
    }
}

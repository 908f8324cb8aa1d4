/*
 * Stand-in for the umeng analytics SDK's MobclickAgent (the analytics service can't be had here, and the
 * served jar fails bytecode verification on this JVM). Events are only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }
}

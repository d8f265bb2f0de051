// Stand-in for the analytics SDK's set-up: keeps the key and channel it is given, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        Log.i("UMConfigure", "analytics on for " + appKey + " / " + channel);
    }
}

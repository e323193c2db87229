// Stand-in for the Batch SDK: it keeps its configuration, sender id, unlock listener and started activity.
// There is no Batch server here, so an offer reaches the app only by a call to the listener.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

public final class Batch
{
    private static Config sConfig;
    private static Activity sActivity;

    public static void setConfig(Config config) { sConfig = config; }

    public static void onStart(Activity activity) { sActivity = activity; }

    public static void onStop(Activity activity) { }

    public static void onDestroy(Activity activity)
    {
        if (sActivity == activity)
        {
            sActivity = null;
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) { }

    public static final class Push
    {
        private static String sGCMSenderId;

        public static void setGCMSenderId(String senderId) { sGCMSenderId = senderId; }
    }

    public static final class Unlock
    {
        private static BatchUnlockListener sListener;

        public static void setUnlockListener(BatchUnlockListener listener) { sListener = listener; }
    }
}

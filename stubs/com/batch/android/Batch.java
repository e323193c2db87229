// Stand-in for the Batch SDK, with no Batch server: its calls do nothing, and an offer reaches the app
// only by a call to the listener.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

public final class Batch
{
    public static void setConfig(Config config) { }

    public static void onStart(Activity activity) { }

    public static void onStop(Activity activity) { }

    public static void onDestroy(Activity activity) { }

    public static void onNewIntent(Activity activity, Intent intent) { }

    public static final class Push
    {
        public static void setGCMSenderId(String senderId) { }
    }

    public static final class Unlock
    {
        public static void setUnlockListener(BatchUnlockListener listener) { }
    }
}

// Stand-in for the Chartboost SDK, with no ad server: a cached interstitial shows as a plain full-screen
// placeholder over the activity's content.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

public class Chartboost
{
    private static final HashSet<String> sCached = new HashSet<>();
    private static Activity sActivity;
    private static View sShown;

    public static void startWithAppId(Activity activity, String appId, String appSignature)
    {
        sActivity = activity;
    }

    public static void onCreate(Activity activity) { }

    public static void onStart(Activity activity) { }

    public static void onResume(Activity activity) { }

    public static void onPause(Activity activity) { }

    public static void onStop(Activity activity) { }

    public static void onDestroy(Activity activity)
    {
        if (sActivity == activity)
        {
            sActivity = null;
            sShown = null;
        }
    }

    // Completes on the main looper after this call returns, as a fetch would.
    public static void cacheInterstitial(final String location)
    {
        new Handler(Looper.getMainLooper()).post(() -> sCached.add(location));
    }

    public static void showInterstitial(String location)
    {
        if (sActivity == null || !sCached.remove(location))
        {
            return;
        }
        sShown = new View(sActivity);
        sShown.setBackgroundColor(Color.DKGRAY);
        sActivity.addContentView(sShown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Closes a shown interstitial and returns true; returns false when none is shown.
    public static boolean onBackPressed()
    {
        if (sShown == null)
        {
            return false;
        }
        ((ViewGroup) sShown.getParent()).removeView(sShown);
        sShown = null;
        return true;
    }
}

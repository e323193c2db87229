package com.Zalbemex.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CGActivityTest
{
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch()
    {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private void relaunch()
    {
        controller.pause().stop().destroy();
        launch();
    }

    private ViewGroup content() { return activity.findViewById(android.R.id.content); }

    private ViewGroup engineFrame() { return (ViewGroup) content().getChildAt(0); }

    private AdView banner() { return (AdView) ((ViewGroup) engineFrame().getChildAt(0)).getChildAt(0); }

    private static int gravity(View view) { return ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity; }

    // Job 1

    @Test
    public void launchKeepsScreenOnAndLoadsSmartBannerAtTheBottomOfTheEngineFrame()
    {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Once loading, the SDK names the smart banner by its size on this screen, ending in "_as".
        assertTrue(banner().getAdSize().toString().endsWith("_as"));
        assertEquals(Gravity.BOTTOM, gravity(banner()));
        assertTrue(banner().isLoading());
    }

    @Test
    public void launchWithNoAdsStoredMakesNoAdViewAndItsLifecycleRuns()
    {
        Cocos2dxHelper.setBoolForKey("NO_ADS", true);
        relaunch();
        assertEquals(0, engineFrame().getChildCount());
        controller.newIntent(new Intent()).pause().resume().pause().stop().destroy();
    }
}

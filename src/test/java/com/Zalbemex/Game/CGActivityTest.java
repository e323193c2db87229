/*
 * Robolectric tests that drive AppActivity through CGActivity's static engine-facing calls (AD_,
 * GC_, SO_), its back handling, its offer listener and its lifecycle, then check the resulting
 * views, logs, stored flags and started intents. The static calls take no activity, so the tests
 * rely on them reaching the activity launched last. Each test begins with a fully set-up activity
 * from launch. Robolectric gives each test a fresh application, so NO_ADS starts unset every time.
 * relaunch tears the activity down and builds another, while SharedPreferences persist, so a flag
 * stored earlier is read again at creation.
 */
package com.Zalbemex.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.batch.android.Feature;
import com.batch.android.Offer;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GamesClient;
import com.pelvenix.android.CGActivity;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CGActivityTest
{
    /**
     * Kept so relaunch can take the current activity through pause, stop and destroy before a new
     * one is built.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch()
    {
        // setup() runs create, start, postCreate, resume and visible, so views exist and are laid
        // out when a test body starts.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private void relaunch()
    {
        // Finishing the old activity before launching means only one activity is live; stored
        // preferences survive and are read by the new one.
        controller.pause().stop().destroy();
        launch();
    }

    private ViewGroup content() { return activity.findViewById(android.R.id.content); }

    /**
     * Child 0 is the FrameLayout that Cocos2dxActivity.init sets as content view; a video
     * placeholder, when shown, is added after it as a second content child.
     */
    private ViewGroup engineFrame() { return (ViewGroup) content().getChildAt(0); }

    /**
     * Expects the banner as the first child of the engine frame's first child; with NO_ADS the
     * engine frame has no children, so those tests check child counts instead.
     */
    private AdView banner() { return (AdView) ((ViewGroup) engineFrame().getChildAt(0)).getChildAt(0); }

    /**
     * The cast requires the banner's parent to be a LinearLayout; the value read is the child's
     * own layout gravity.
     */
    private static int gravity(View view) { return ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity; }

    private static boolean logged(String tag, String message)
    {
        // The whole message must match exactly, against every entry logged under the tag during
        // this test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    private void addGoogleAccount()
    {
        // The GameHelper stub signs in with the first account of type com.google, so adding one
        // here is what lets sign-in succeed.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
    }

    @Test
    public void launchKeepsScreenOnAndLoadsSmartBannerAtTheBottomOfTheEngineFrame()
    {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The manifest's launcher entry must resolve to AppActivity, the class these tests build.
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        // Non-zero after masking means the keep-screen-on bit is set on the window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Once loading, the SDK names the smart banner by its size on this screen, ending in "_as".
        assertTrue(banner().getAdSize().toString().endsWith("_as"));
        assertEquals(Gravity.BOTTOM, gravity(banner()));
        assertTrue(banner().isLoading());
    }

    @Test
    public void launchWithNoAdsStoredMakesNoAdViewAndItsLifecycleRuns()
    {
        // Stored before relaunch so the flag is present when the new activity builds its views.
        Cocos2dxHelper.setBoolForKey("NO_ADS", true);
        relaunch();
        // No banner container is added at all, not merely a hidden banner.
        assertEquals(0, engineFrame().getChildCount());
        // These calls and the lifecycle steps below carry no asserts: the test passes as long as
        // none throws with no AdView present.
        CGActivity.AD_hideAdBanner("");
        CGActivity.AD_setAdBannerTop("");
        CGActivity.AD_setAdBannerBottom("");
        // Runs work the calls posted to the main looper, so the posted code also executes without
        // a banner.
        ShadowLooper.idleMainLooper();
        controller.newIntent(new Intent()).pause().resume().pause().stop().destroy();
    }

    @Test
    public void bannerHidesAndShowsAgainButStaysHiddenOnceNoAdsIsStored()
    {
        AdView banner = banner();
        CGActivity.AD_hideAdBanner("");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());
        CGActivity.AD_showAdBanner("");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());

        // NO_ADS is stored while the banner exists; the next show call checks it and leaves the
        // banner invisible, with no relaunch needed.
        CGActivity.AD_hideAdBanner("");
        Cocos2dxHelper.setBoolForKey("NO_ADS", true);
        CGActivity.AD_showAdBanner("");
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerMovesToTheTopAndBackToTheBottom()
    {
        AdView banner = banner();
        CGActivity.AD_setAdBannerTop("");
        // Runs work the call posted to the main looper before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(Gravity.TOP, gravity(banner));
        // A top of 0 and, below, a bottom equal to the parent's height show the banner flush
        // against each edge of its container.
        assertEquals(0, banner.getTop());

        CGActivity.AD_setAdBannerBottom("");
        ShadowLooper.idleMainLooper();
        assertEquals(Gravity.BOTTOM, gravity(banner));
        assertEquals(((View) banner.getParent()).getHeight(), banner.getBottom());
    }

    // Offline, no interstitial ever loads.
    @Test
    public void interstitialThatIsNotLoadedIsOnlyLogged()
    {
        CGActivity.AD_showAdInterstitial("");
        assertTrue(logged("admob", "admob interstitial not loaded"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Running delayed tasks lets the offline banner request fail, after which the banner is no
        // longer loading.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertFalse(banner().isLoading());
        assertTrue(logged("Ads", "Failed to load ad: 2"));
    }

    @Test
    public void videoShowsOverTheGameAndBackClosesItThenGoesBack()
    {
        // Runs posted launch work, such as the Chartboost stub's deferred caching, which
        // showInterstitial needs before it adds anything.
        ShadowLooper.idleMainLooper();
        CGActivity.AD_showAdVideo("");
        // The second content child is the full-screen placeholder over the engine frame.
        assertEquals(2, content().getChildCount());

        // The first back press is spent closing the placeholder, so the activity stays; the second
        // has nothing to close and finishes it.
        activity.onBackPressed();
        assertEquals(1, content().getChildCount());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInFailsWithoutGoogleAccountAndSucceedsWithOne()
    {
        // With no account the stub's sign-in fails, and the log line ends with the helper's error
        // text.
        CGActivity.GC_authUser("");
        assertFalse(activity.isSignedIn());
        assertTrue(logged("CGActivity", "google play service LOGIN ERROR no Google account on this device"));

        addGoogleAccount();
        CGActivity.GC_authUser("");
        assertTrue(activity.isSignedIn());
        assertTrue(logged("CGActivity", "google play service LOGIN SUCCESS"));
    }

    @Test
    public void scoresAreDroppedUntilSignedInThenTheLeaderboardKeepsTheBest()
    {
        // Dropped because not signed in; had it reached the client, 900 would be the best and the
        // assert for 30 would fail.
        CGActivity.GC_submitScore("any", 900);
        addGoogleAccount();
        CGActivity.GC_authUser("");
        CGActivity.GC_submitScore("any", 30);
        // The client keeps the maximum, so after 30 then 20 the best stays 30.
        CGActivity.GC_submitScore("any", 20);
        CGActivity.GC_showLeaderboard("");
        IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        // The same request code is used for the achievements screen below.
        assertEquals(5001, leaderboard.requestCode);
        // The leaderboard ID sent is this fixed one whatever name is passed, which is why any name
        // works.
        assertEquals("CgkIrOPt_pAXEAIQBg", leaderboard.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        assertEquals(30L, leaderboard.intent.getLongExtra(GamesClient.EXTRA_SCORE, 0));
    }

    @Test
    public void achievementGainsHundredStepsPerUnlockOnlyWhenSignedIn()
    {
        // Dropped because not signed in; counted, it would make the total 300.
        CGActivity.GC_unlockAchievement("first_win");
        addGoogleAccount();
        CGActivity.GC_authUser("");
        CGActivity.GC_unlockAchievement("first_win");
        CGActivity.GC_unlockAchievement("first_win");
        CGActivity.GC_showAchievement("");
        IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, achievements.requestCode);
        // Two unlocks after sign-in sum to 200, so each unlock adds 100 steps.
        assertEquals(200, ((Map<?, ?>) achievements.intent.getSerializableExtra(GamesClient.EXTRA_STEPS)).get("first_win"));
    }

    @Test
    public void screensStartSignInInsteadWhenSignedOut()
    {
        // Signed out, a screen call starts sign-in instead; with no account that fails and is
        // logged.
        CGActivity.GC_showAchievement("");
        assertTrue(logged("CGActivity", "google play service LOGIN ERROR no Google account on this device"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        addGoogleAccount();
        // Sign-in now succeeds, yet the same call opens no screen afterwards.
        CGActivity.GC_showLeaderboard("");
        assertTrue(activity.isSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void shareOffersAChooserForThePlainTextBody()
    {
        // The argument becomes the text body; the subject and chooser title are fixed.
        CGActivity.SO_share("I scored 42");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("The Zalbemex", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 42", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noAdsOfferHidesTheBannerForGoodAndShowsTheRewardMessage()
    {
        ShadowLooper.idleMainLooper();
        // LEVELS comes first, so passing requires the whole feature list to be scanned, not only
        // its first entry.
        activity.onRedeemAutomaticOffer(new Offer(Arrays.asList(new Feature("LEVELS", "all"), new Feature("NO_ADS", "1")),
                Collections.emptyList(), Collections.singletonMap("reward_message", "Ads removed")));
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertTrue(Cocos2dxHelper.getBoolForKey("NO_ADS", false));
        // The dialog shows the offer's reward_message parameter.
        assertEquals("Ads removed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // With NO_ADS stored, banner, video and interstitial calls all do nothing: no visibility
        // change, no placeholder, not even the not-loaded log.
        CGActivity.AD_showAdBanner("");
        CGActivity.AD_showAdVideo("");
        CGActivity.AD_showAdInterstitial("");
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertEquals(1, content().getChildCount());
        assertFalse(logged("admob", "admob interstitial not loaded"));

        // The flag persists in SharedPreferences, so the new activity builds no banner.
        relaunch();
        assertEquals(0, engineFrame().getChildCount());
    }

    @Test
    public void offerWithoutNoAdsChangesNothing()
    {
        activity.onRedeemAutomaticOffer(new Offer(Collections.singletonList(new Feature("LEVELS", "all")),
                Collections.emptyList(), Collections.emptyMap()));
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertFalse(Cocos2dxHelper.getBoolForKey("NO_ADS", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

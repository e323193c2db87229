/*
 * Bridges game engine code to Android services: ad banners and interstitials, video ads, Google
 * Play games sign-in, leaderboards and achievements, Batch offers and text sharing. The static
 * entry points reach the activity through the static fields me and mContext, which onCreate fills,
 * so an activity must have been created before any of them runs. Work that touches views is posted
 * to the UI thread with runOnUiThread. A stored NO_ADS flag decides whether ads are built at
 * creation and shown later, and redeeming a Batch offer can set it. The lifecycle overrides
 * forward each event to the ad view, Chartboost and Batch.
 */
package com.pelvenix.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.batch.android.Batch;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Config;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.basegameutils.BaseGameActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Onstart registers this activity as the Batch unlock listener, so redeemed offers arrive in
 * onRedeemAutomaticOffer.
 */
public abstract class CGActivity extends BaseGameActivity implements BatchUnlockListener
{
    /**
     * Set near the end of onCreate to the same instance as me, and cast back to CGActivity by
     * every GC_ method.
     */
    static Context mContext;
    /**
     * Created in onCreate only when NO_ADS is false, otherwise left null, which the hide,
     * positioning and lifecycle methods check before use.
     */
    private AdView adMobBanner;
    private InterstitialAd adMobInterstitial;

    // CHANGE TO YOUR AD UNIT ID!!
    private static final String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    private static final String ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    /**
     * Static handle to the most recently created activity, read by the AD_, SO_ and lifecycle
     * methods.
     */
    public static CGActivity me = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();
        // Assigned before the ad setup because the interstitial is constructed with me.
        me=this;

        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // setup ADMOB banner
        if( Cocos2dxHelper.getBoolForKey("NO_ADS", false) == false )
        {
            // The flag is read with a default of false, so ads are built until NO_ADS has been
            // stored as true.
            adMobBanner = new AdView(this);
            // SMART_BANNER fits the banner width to the screen.
            adMobBanner.setAdSize( AdSize.SMART_BANNER );
            adMobBanner.setAdUnitId(ADMOB_BANNER_UNIT_ID);

            // This one request serves the banner load and the first interstitial load; the
            // emulator is registered as a test device.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();

            // Every callback is empty, so a failed load leaves the banner as is with no retry.
            adMobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() { }

                @Override
                public void onAdFailedToLoad(int errorCode) { }

                @Override
                public void onAdClosed() { }

                @Override
                public void onAdLeftApplication() { }
            });

            // Initiate a generic request to load it with an ad
            adMobBanner.loadAd(adRequest);

            adMobBanner.setBackgroundColor(Color.BLACK);  // set black background
            // The second call overrides the first, leaving the banner background transparent.
            adMobBanner.setBackgroundColor(Color.TRANSPARENT);  // make it transparent again

            // Create a layout for the bottom gravity
            LinearLayout layout = new LinearLayout(this);
            // Bottom gravity in a horizontal LinearLayout places the banner at the bottom of the
            // wrapper; AD_setAdBannerTop and AD_setAdBannerBottom later replace these params.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM;
            layout.addView(adMobBanner, lp);

            // Put it on the content frame
            mFrameLayout.addView(layout);

            adMobInterstitial = new InterstitialAd(me);
            adMobInterstitial.setAdUnitId(ADMOB_INTERSTITIAL_UNIT_ID);
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() { }

                @Override
                public void onAdFailedToLoad(int errorCode) { }

                @Override
                public void onAdClosed() {
                    // An interstitial is shown once, so after each close a new request loads the
                    // next one; until it finishes, isLoaded returns false.
                    AdRequest ar = new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build();
                    adMobInterstitial.loadAd(ar);
                }

                @Override
                public void onAdLeftApplication() { }
            });

            // Initiate a generic request to load it with an ad
            adMobInterstitial.loadAd(adRequest);
        }

        mContext = this;

        // integrate BATCH
        Batch.setConfig(new Config("YOUR_BATCH_API_KEY"));
        // Sender ID used for push messages through GCM.
        Batch.Push.setGCMSenderId("YOUR_GCM_SENDER_ID");

        // Push app id & sign to Chartboost
        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        // Chartboost is started with the app credentials before its onCreate hook is called.
        Chartboost.onCreate(this);
    }

    /**
     * Checks NO_ADS on the caller's thread, then on the UI thread enables the banner and undoes
     * the INVISIBLE state that AD_hideAdBanner sets.
     */
    public static void AD_showAdBanner( String arg )
    {
        if( Cocos2dxHelper.getBoolForKey("NO_ADS", false) == false )
        {
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!me.adMobBanner.isEnabled()) {
                        me.adMobBanner.setEnabled(true);
                    }
                    if (me.adMobBanner.getVisibility() == View.INVISIBLE) {
                        me.adMobBanner.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Not gated by NO_ADS, so the banner can still be hidden after the flag turns on, as
     * onRedeemAutomaticOffer does.
     */
    public static void AD_hideAdBanner( String arg )
    {
        me.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The banner is null when NO_ADS was already true at creation.
                if( me.adMobBanner == null )
                {
                    return;
                }
                if( me.adMobBanner.isEnabled() == true )
                {
                    me.adMobBanner.setEnabled(false);
                }
                if( me.adMobBanner.getVisibility() != View.INVISIBLE )
                {
                    me.adMobBanner.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * When no interstitial is loaded yet, the call only logs and does nothing else; the next
     * attempt depends on the load started in onCreate or onAdClosed.
     */
    public static void AD_showAdInterstitial( String arg )
    {
        if( Cocos2dxHelper.getBoolForKey("NO_ADS", false) == false )
        {
            me.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (me.adMobInterstitial.isLoaded()) {
                        me.adMobInterstitial.show();
                    } else {
                        Log.d("admob", "admob interstitial not loaded");
                    }
                }
            });
        }
    }

    /**
     * Does nothing; the user closes the interstitial.
     */
    public static void AD_hideAdInterstitial(String arg ) { }
    /**
     * Video ads use the Chartboost interstitial at the location Default, which onStart also
     * caches.
     */
    public static void AD_showAdVideo( String arg )
    {
        if( Cocos2dxHelper.getBoolForKey("NO_ADS", false) == false )
        {
            me.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    // Requests caching just before showing, in the same UI thread run.
                    Chartboost.cacheInterstitial("Default");
                    Chartboost.showInterstitial("Default");
                    Log.d("Chartboost", "Show chartboost ad");
                }
            });
        }
    }
    public static void AD_hideAdVideo(String arg ){ }
    /**
     * Moves the banner to the top by replacing its layout params within the wrapper LinearLayout.
     */
    public static void AD_setAdBannerTop(String arg )
    {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (me.adMobBanner == null) {
                    return;
                }
                // New params with the same WRAP_CONTENT sizes as in onCreate; only the gravity
                // differs.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.TOP;
                me.adMobBanner.setLayoutParams( lp );
            }
        });
    }
    public static void AD_setAdBannerBottom(String arg )
    {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (me.adMobBanner == null) {
                    return;
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM;
                me.adMobBanner.setLayoutParams( lp );
            }
        });
    }

    /**
     * Sign-in begins on the UI thread, and its outcome comes back through onSignInSucceeded or
     * onSignInFailed.
     */
    public static void GC_authUser( String arg )
    {
        ((CGActivity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((CGActivity)mContext).beginUserInitiatedSignIn();
            }
        });
    }

    /**
     * When the player is not signed in, the score is dropped and no sign-in is started; the
     * leaderboard ID passed to submitScore is the literal written in the call.
     */
    public static void GC_submitScore( String _leaderID, int _score )
    {
        if( ((CGActivity)mContext).isSignedIn() )
        {
            ((CGActivity) mContext).getGamesClient().submitScore("CgkIrOPt_pAXEAIQBg", _score );
        }
    }

    /**
     * Unlocks by calling incrementAchievement with 100 steps, only when signed in.
     */
    public static void GC_unlockAchievement( String _achievID )
    {
        if( ((CGActivity)mContext).isSignedIn() )
        {
           ((CGActivity)mContext).getGamesClient().incrementAchievement(_achievID,100);
        }
    }

    /**
     * Opens the leaderboard screen with request code 5001 when signed in; otherwise it starts
     * sign-in, and the caller must ask again to see the board.
     */
    public static void GC_showLeaderboard( String arg )
    {
        if( ((CGActivity)mContext).isSignedIn())
        {
           ((CGActivity)mContext).runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   ((CGActivity) mContext).startActivityForResult(((CGActivity) mContext).getGamesClient().getLeaderboardIntent("CgkIrOPt_pAXEAIQBg"), 5001);
               }
           });
        }
        else
        {
            GC_authUser("");
        }
    }

    /**
     * Same flow as GC_showLeaderboard but for the achievements screen, also using request code
     * 5001.
     */
    public static void GC_showAchievement( String arg )
    {
        if(((CGActivity)mContext).isSignedIn())
        {
           ((CGActivity)mContext).runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   ((CGActivity) mContext).startActivityForResult(((CGActivity) mContext).getGamesClient().getAchievementsIntent(), 5001);
               }
           });

        }
        else
        {
            GC_authUser("");
        }
    }

    public static void iAP_purchaseProduct( String _productID )
    {
    }

    public static void iAP_restoreProducts( String arg )
    {
    }

    /**
     * Checks each feature of an offer redeemed through Batch by its reference.
     */
    @Override
    public void onRedeemAutomaticOffer(Offer offer)
    {
        // For each Feature, check its reference and the value you chose to redeem it.
        for (Feature feature : offer.getFeatures())
        {
            String ref = feature.getReference();
            feature.getValue();

            // The reference is compared with NO_ADS, the same key as the stored flag.
            if ( ref.equals("NO_ADS"))
            {
                // The banner is hidden first, then the flag is stored, so every AD_show method and
                // the next onCreate skip ads.
                AD_hideAdBanner("");
                Cocos2dxHelper.setBoolForKey("NO_ADS", true);

                // The dialog text comes from the offer's reward_message parameter.
                String msg = offer.getOfferAdditionalParameters().get("reward_message");
                // Shows a dialog with the offer's reward_message for each matching feature.
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(me);
                dlgAlert.setMessage(msg);

                AlertDialog alert = dlgAlert .create();
                alert.show();
            }
        }

        for (Resource resource : offer.getResources())
        {
        }
    }

    @Override
    public void onSignInFailed()
    {
        // Logs the sign-in error reported by the base activity.
        Log.d("CGActivity", "google play service LOGIN ERROR " + ((CGActivity)mContext).getSignInError());
    }

    @Override
    public void onSignInSucceeded()
    {
        Log.d("CGActivity", "google play service LOGIN SUCCESS");
    }

    /**
     * Sends text to any app that handles plain text; the subject is fixed and the caller supplies
     * the body.
     */
    public static void SO_share(String text){

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");

        String shareSub = "The Zalbemex";

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        // The chooser asks the user to pick an app every time.
        me.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public static void SO_postFB( String arg )
    {
    }

    public static void SO_postTW( String arg )
    {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner after the base class resumes.
        if (adMobBanner != null) {
            adMobBanner.resume();
        }

        Chartboost.onResume(me);
    }

    @Override
    protected void onPause()
    {
        // Pauses the banner before the base class pauses, the reverse of the order in onResume.
        if ( adMobBanner != null) {
            adMobBanner.pause();
        }

        super.onPause();

        Chartboost.onPause(me);
    }

    // google billing helper
    @Override
    public void onDestroy()
    {
        // Releases the banner, then lets Batch clean up before the base onDestroy runs.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        Batch.onDestroy(me);
        super.onDestroy();

        Chartboost.onDestroy( me );

        Log.d("Google Billing", "Destroying helper.");
        // Clears the helper reference inherited from the base activity.
        if (mHelper != null)
        {
            mHelper = null;
        }
    }

    @Override
    protected void onStop()
    {
        // Batch is told before the base onStop, and Chartboost after it.
        Batch.onStop(me);
        super.onStop();

        Chartboost.onStop(me);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Batch sees the new intent before the base class handles it.
        Batch.onNewIntent(me, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void	onStart(){
        super.onStart();

        Chartboost.onStart(me);
        // Caches the Default location at every start, so AD_showAdVideo may find an ad ready.
        Chartboost.cacheInterstitial("Default");

        // The listener is set before Batch.onStart is called.
        Batch.Unlock.setUnlockListener(me);
        Batch.onStart(me);
    }

    /**
     * Chartboost.onBackPressed returns true when it has closed its interstitial; only otherwise
     * does the default back action run.
     */
    @Override
    public void onBackPressed()
    {
        // If an interstitial is on screen, close it. Otherwise continue as normal.
        if (!Chartboost.onBackPressed())
            super.onBackPressed();
    }
};

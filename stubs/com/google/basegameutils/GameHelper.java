// Stand-in for Play Games' sign-in helper: it signs in with the device's first Google account, with no
// games server to ask, and tells its activity the outcome.
package com.google.basegameutils;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.games.GamesClient;

public class GameHelper
{
    private final BaseGameActivity mActivity;
    private final GamesClient mGamesClient = new GamesClient();
    private Account mAccount;
    private String mSignInError;

    GameHelper(BaseGameActivity activity)
    {
        mActivity = activity;
    }

    public GamesClient getGamesClient() { return mGamesClient; }

    public boolean isSignedIn() { return mAccount != null; }

    public String getSignInError() { return mSignInError; }

    /**
     * Signs in synchronously and calls back before returning, whereas the real helper connects to
     * Play services asynchronously.
     */
    public void beginUserInitiatedSignIn()
    {
        Account[] accounts = AccountManager.get(mActivity).getAccountsByType("com.google");
        if (accounts.length == 0)
        {
            mSignInError = "no Google account on this device";
            mActivity.onSignInFailed();
            return;
        }
        mAccount = accounts[0];
        mSignInError = null;
        mActivity.onSignInSucceeded();
    }
}

// Stand-in for Play Games' BaseGameActivity: an engine activity with a sign-in helper.
package com.google.basegameutils;

import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Unlike the library's class, it skips helper setup and forwards no start, stop or results to its
 * helper.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity
{
    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this);
    }

    public GamesClient getGamesClient() { return mHelper.getGamesClient(); }

    public boolean isSignedIn() { return mHelper.isSignedIn(); }

    public void beginUserInitiatedSignIn() { mHelper.beginUserInitiatedSignIn(); }

    public String getSignInError() { return mHelper.getSignInError(); }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}

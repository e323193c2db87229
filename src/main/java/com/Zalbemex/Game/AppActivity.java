/*
 * Empty subclass of CGActivity, so the app's activity runs CGActivity's behaviour unchanged.
 */
package com.Zalbemex.Game;

import com.pelvenix.android.CGActivity;

public class AppActivity extends CGActivity
{
}

// Stand-in for the cocos2d-x engine's helper: the game's stored values, kept in SharedPreferences.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * It opens only the preferences file, while the engine's init also sets up assets and sound.
 */
public class Cocos2dxHelper
{
    private static SharedPreferences sPreferences;

    public static void init(Context context)
    {
        sPreferences = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue)
    {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value)
    {
        sPreferences.edit().putBoolean(key, value).commit();
    }
}

// Stand-in for the cocos2d-x engine's activity: it gives the game its content frame, and no renderer.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity
{
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    public void init()
    {
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}

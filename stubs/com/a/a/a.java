/*
 * Stand-in for the obfuscated status- and navigation-bar tint manager that MainActivity calls.
 * It hands each call on to SystemBarTintManager of the served package
 * com.readystatesoftware.systembartint:systembartint, which does the tinting.
 */
package com.a.a;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class a
{
    private final SystemBarTintManager manager;

    public a(Activity activity)
    {
        manager = new SystemBarTintManager(activity);
    }

    /** Turns the status-bar tint on or off. */
    public void a(boolean enabled)
    {
        manager.setStatusBarTintEnabled(enabled);
    }

    /** Turns the navigation-bar tint on or off. */
    public void b(boolean enabled)
    {
        manager.setNavigationBarTintEnabled(enabled);
    }

    /** Sets the tint colour of both bars. */
    public void a(int color)
    {
        manager.setTintColor(color);
    }
}

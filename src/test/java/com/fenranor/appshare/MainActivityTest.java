/*
 * Checks MainActivity on its own: launch shows a loading dialog, lists only non-system apps,
 * creates the App Manager folder and tints a window child. The settings menu item opens a market
 * page, or shows a toast when no store resolves, and back finishes the activity.
 */
package com.fenranor.appshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void launchShowsInstalledNonSystemAppsInGrid() throws Exception
    {
        Host.install("com.example.notes", "Notes", false);
        Host.install("com.example.maps", "Maps", false);
        Host.install("com.android.phone", "Phone", true);

        MainActivity activity = Host.launch();

        // The latest dialog after launch is the loading one; by the time Host.launch returns it
        // must already be dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading Apps...", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        List<String> labels = Host.gridLabels(activity.grid);
        // Printed so that a failing run shows what the grid held.
        System.out.println("MainActivity's grid shows: " + labels);
        assertTrue(labels.contains("Notes"));
        assertTrue(labels.contains("Maps"));
        // Phone was installed with FLAG_SYSTEM, so it must be left out.
        assertFalse(labels.contains("Phone"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "App Manager").isDirectory());
        // hasTint looks at the direct children of the decor view only.
        assertTrue(hasTint((ViewGroup) activity.getWindow().getDecorView(), 0xff1665c1));
    }

    @Test
    public void settingsMenuOpensOwnStorePage()
    {
        MainActivity activity = Host.launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.appshare", view.getDataString());
    }

    @Test
    public void settingsMenuWithoutStoreShowsToast()
    {
        MainActivity activity = Host.launch();
        // Makes Robolectric throw ActivityNotFoundException for the unresolvable market intent, so
        // the toast branch runs.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("PlayStore Not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesActivity()
    {
        MainActivity activity = Host.launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * True when some direct child of group has a ColorDrawable background of exactly color as an
     * ARGB int; nested views are not searched, and an empty group gives false.
     */
    private static boolean hasTint(ViewGroup group, int color)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            if (child.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) child.getBackground()).getColor() == color)
            {
                return true;
            }
        }
        return false;
    }
}

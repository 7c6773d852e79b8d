/*
 * Drives MainActivity's per-app action dialog under Robolectric. Before each test, Notes is
 * installed as a non-system package with a real file behind it. openDialog launches the app
 * through Host and clicks Notes' grid cell, tap clicks one action by its text, and nextStarted
 * pops the next intent the activity started. Each test then checks the intent, toast, file or grid
 * change that one action leaves, and whether the dialog closed.
 */
package com.fenranor.appshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The action dialog that a tap on a grid cell opens. */
@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest
{
    private MainActivity activity;
    /**
     * The file Host.install wrote as Notes' source; Share and Back Up are checked against its URI
     * and its bytes.
     */
    private File apk;

    @Before
    public void installNotes() throws Exception
    {
        apk = Host.install("com.example.notes", "Notes", false);
    }

    /** Starts the app, taps Notes' cell and returns the dialog that opens. */
    private Dialog openDialog()
    {
        activity = Host.launch();
        // The cell's position is looked up by label, so the test does not depend on where Notes
        // sorts among the other listed apps, such as App Share itself.
        activity.grid.performItemClick(null, Host.gridLabels(activity.grid).indexOf("Notes"), 0);
        // Relies on the click showing the dialog at once, so the latest dialog Robolectric
        // recorded is the action dialog.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the first adapter row whose item equals item, and fails the test with AssertionError
     * when no row matches.
     */
    private static void tap(Dialog dialog, String item)
    {
        ListView list = dialog.findViewById(R.id.grid_dialog_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            if (item.equals(list.getAdapter().getItem(i)))
            {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private Intent nextStarted()
    {
        // Robolectric's queue of started intents is consumed here: each call removes one, and null
        // means nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dialogIsTitledWithLabelAndListsSixActions()
    {
        Dialog dialog = openDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notes", ((TextView) dialog.findViewById(R.id.grid_dialog_text)).getText().toString());
        ListAdapter items = ((ListView) dialog.findViewById(R.id.grid_dialog_listview)).getAdapter();
        String[] shown = new String[items.getCount()];
        for (int i = 0; i < shown.length; i++)
        {
            shown[i] = (String) items.getItem(i);
        }
        // Order matters: the dialog must list exactly these six actions, in this order.
        assertArrayEquals(new String[] {"Share", "Open App", "Uninstall", "Back Up", "PlayStore Link", "Move To Sdcard"}, shown);
    }

    @Test
    public void shareOffersApkWithStoreLinkInChooser()
    {
        Dialog dialog = openDialog();
        tap(dialog, "Share");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Notes via..", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps a SEND_MULTIPLE intent whose single stream must be the URI of the file
        // installed for Notes.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> stream = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, stream.size());
        assertEquals(Uri.fromFile(apk), stream.get(0));
        assertEquals("Hey Checkout this Notes app.", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Playstore Link : http://play.google.com/store/apps/details?id=com.example.notes",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Share closes the dialog after starting the chooser.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openAppStartsItsLaunchIntent()
    {
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Registers a MAIN/LAUNCHER activity for Notes so the package manager can build a launch
        // intent; openAppWithoutLauncherEntryStartsNothing covers the case where it can't.
        shadowOf(Host.packageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Host.packageManager()).addIntentFilterForActivity(main, filter);
        tap(openDialog(), "Open App");
        assertEquals(main, nextStarted().getComponent());
    }

    @Test
    public void openAppWithoutLauncherEntryStartsNothing()
    {
        Dialog dialog = openDialog();
        tap(dialog, "Open App");
        // Without a launcher activity no intent is started, yet the dialog still closes and the
        // activity keeps running.
        assertNull(nextStarted());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void uninstallAsksSystemAndReloadsGridWhenDialogCloses()
    {
        Dialog dialog = openDialog();
        tap(dialog, "Uninstall");
        Intent delete = nextStarted();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());
        // Unlike the other actions, Uninstall leaves the dialog open, and the grid reload waits
        // for its dismissal.
        assertTrue(dialog.isShowing());

        // The recorded DELETE intent removes nothing, so the package is deleted from the shadow
        // package manager by hand before the dialog closes.
        shadowOf(Host.packageManager()).deletePackage("com.example.notes");
        Object before = activity.grid.getAdapter();
        dialog.dismiss();
        // Waiting for a different adapter object, not just any adapter, proves that a reload ran
        // after dismiss; the app's own package, App Share, stays listed.
        Host.waitFor(() -> activity.grid.getAdapter() != before);
        assertFalse(Host.gridLabels(activity.grid).contains("Notes"));
        assertTrue(Host.gridLabels(activity.grid).contains("App Share"));
    }

    @Test
    public void backUpCopiesApkIntoAppManagerFolder() throws Exception
    {
        Dialog dialog = openDialog();
        tap(dialog, "Back Up");
        // The backup is named after the label, not the package, and is written before tap returns,
        // so no waiting is needed.
        File copy = new File(Environment.getExternalStorageDirectory(), "App Manager/Notes.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("BackUp Has done in /sdcard/App Manager Folder", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playStoreLinkOpensMarketPage()
    {
        tap(openDialog(), "PlayStore Link");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.notes", view.getDataString());
    }

    @Test
    public void playStoreLinkWithoutStoreShowsToast()
    {
        Dialog dialog = openDialog();
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(dialog, "PlayStore Link");
        assertEquals("PlayStore Not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void moveToSdcardOpensAppDetailsSettings()
    {
        tap(openDialog(), "Move To Sdcard");
        Intent settings = nextStarted();
        // Move To Sdcard sends the user to the system app-details screen for Notes rather than
        // moving anything itself.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.example.notes", settings.getDataString());
    }
}

/*
 * Exercises the multi-share dialog opened from the menu. Setup installs three apps, launches,
 * records the grid's label order and opens the dialog. The tests tick rows by label through row
 * and tapRow, then press the share button through tapShare. They rely on the dialog's list having
 * the same order as the grid, since a label's grid position is used as its list position.
 */
package com.fenranor.appshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The multi-share dialog that the menu's action_share opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest
{
    private MainActivity activity;
    private Dialog dialog;
    private ListView list;
    private List<String> labels;
    private File notes;
    private File maps;

    @Before
    public void openShareDialog() throws Exception
    {
        notes = Host.install("com.example.notes", "Notes", false);
        maps = Host.install("com.example.maps", "Maps", false);
        Host.install("com.example.clock", "Clock", false);
        activity = Host.launch();
        // Label order from the grid, reused as positions in the share list.
        labels = Host.gridLabels(activity.grid);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        dialog = ShadowDialog.getLatestDialog();
        list = dialog.findViewById(R.id.share_multi_list);
        // Idles the looper so the list lays out its rows; before that, getChildAt finds no child.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(String label)
    {
        int pos = labels.indexOf(label);
        // Turns an adapter position into a child index; gives null for a row scrolled out of view
        // or a label that isn't listed.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private void tapRow(String label)
    {
        int pos = labels.indexOf(label);
        // Passes the real row view, position and id, as a user tap would, so the click handler can
        // toggle that row's tick.
        list.performItemClick(row(label), pos, list.getItemIdAtPosition(pos));
    }

    private void tapShare()
    {
        dialog.findViewById(R.id.share_multi_button).performClick();
        // Takes the latest dialog after the click as the progress dialog and waits for it to
        // close, even when nothing is ticked.
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !progress.isShowing());
    }

    @Test
    public void sharesExactlyTheTickedAppsAndCloses()
    {
        tapRow("Notes");
        tapRow("Clock");
        tapRow("Maps");
        // Clock is tapped twice and ends unticked, so two of the three apps are shared.
        tapRow("Clock");
        tapShare();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Send Apps Using...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> stream = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, stream.size());
        // Compared as sets, since the test does not fix the order of the streams.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(notes), Uri.fromFile(maps))), new HashSet<>(stream));
        // Exactly one activity, the chooser, is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareWithNothingTickedShowsToastAndStays()
    {
        tapRow("Notes");
        tapRow("Notes");
        tapShare();
        assertEquals("No App Selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void reusedRowShowsItsNewPositionsTick()
    {
        tapRow("Notes");
        View reused = row("Notes");
        CheckBox box = reused.findViewById(R.id.checkBoxMultiple);
        assertTrue(box.isChecked());
        // Rebinding the same view to Maps must clear the box, and rebinding it to Notes must
        // restore it, so the tick comes from each position's own state and not from the reused
        // view.
        list.getAdapter().getView(labels.indexOf("Maps"), reused, list);
        assertFalse(box.isChecked());
        list.getAdapter().getView(labels.indexOf("Notes"), reused, list);
        assertTrue(box.isChecked());
    }
}

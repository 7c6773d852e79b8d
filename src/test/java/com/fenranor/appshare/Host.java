/*
 * Sets up what the tests need from the device. install registers a package in Robolectric's
 * package manager whose source is a small file it writes. launch mounts external storage, starts
 * MainActivity, then blocks in waitFor until the grid's adapter exists, and gridLabels reads back
 * what each cell shows. Tests also call waitFor on their own wherever the app finishes its work
 * off the main thread.
 */
package com.fenranor.appshare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host data the tests give: installed packages with APK files, mounted storage, the launch. */
final class Host
{
    static PackageManager packageManager()
    {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }

    /** Writes an APK file for pkg and installs the package with it as its source. */
    static File install(String pkg, String label, boolean system) throws IOException
    {
        // The file sits in the app's cache dir and holds a short text, not a real APK; tests only
        // compare its URI and bytes.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk))
        {
            out.write(("PK apk of " + pkg).getBytes());
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel makes loadLabel return label as given.
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM marks the packages the grid is expected to hide, as
        // launchShowsInstalledNonSystemAppsInGrid checks.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(packageManager()).installPackage(info);
        return apk;
    }

    /** Mounts storage and starts MainActivity from the launcher intent, then waits for the grid. */
    static MainActivity launch()
    {
        // Mounted before start, because the launch test expects the app to create its App Manager
        // folder on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = packageManager().getLaunchIntentForPackage("com.fenranor.appshare");
        // setup() runs create, start, resume and visible, so the menu and grid exist; loading the
        // apps still finishes later.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> activity.grid.getAdapter() != null);
        return activity;
    }

    /** Runs the main looper until done holds, while AsyncTasks work on their own threads. */
    static void waitFor(BooleanSupplier done)
    {
        // At most 500 rounds of 10 ms, about five seconds, each idling the main looper so that
        // results posted back from background threads get delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a timeout fails here with a plain assertion.
        assertTrue(done.getAsBoolean());
    }

    /** The labels the grid's cells show, in order. */
    static List<String> gridLabels(GridView grid)
    {
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            // Each cell is built afresh with a null convertView, so the labels reflect the
            // adapter's current data; the adapter must already be set, as launch ensures.
            labels.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.custom_name)).getText().toString());
        }
        return labels;
    }
}

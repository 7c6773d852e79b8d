/*
 * Collects the installed non-system apps on a background thread and shows them in a grid.
 * onPreExecute opens a progress dialog that the user cannot cancel. doInBackground then fills the
 * shared list through loadApps, and onPostExecute passes the result to displayApps. displayApps
 * binds an adapter, dismisses the dialog and installs the click listener. The caller's list is
 * appended to, not replaced, and the listener reads this task's fields after loading.
 */
package com.fenranor.apps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.GridView;

import com.fenranor.model.AppInfo;
import com.fenranor.adapter.AppAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppLoadTask extends AsyncTask {
    ProgressDialog progress;
    PackageManager packageManager;
    List apps = new ArrayList();
    Context context;
    Activity activity;
    GridView grid;

    public AppLoadTask(Context context, Activity activity, GridView grid, List apps) {
        this.context = context;
        this.activity = activity;
        this.grid = grid;
        this.apps = apps;
    }

    /**
     * A nonzero result of masking the flags with FLAG_SYSTEM means the system bit is set.
     */
    private boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    protected List loadApps(Void... params) {
        packageManager = context.getPackageManager();
        List installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < installedApps.size(); i++) {
            // A package that cannot be resolved or read throws here and is logged and skipped, so
            // one bad entry does not end the loop.
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(((ApplicationInfo) installedApps.get(i)).packageName, 0);
                if (!isSystemApp(packageInfo)) {
                    AppInfo newApp = new AppInfo();
                    newApp.setLabel(packageManager.getApplicationLabel(((ApplicationInfo) installedApps.get(i))).toString());
                    // A null versionName yields the text "Version : null".
                    newApp.setVersion("Version : " + packageInfo.versionName);
                    newApp.setPackageName(((ApplicationInfo) installedApps.get(i)).packageName);
                    newApp.setVersionCode(packageInfo.versionCode);
                    newApp.setIcon(((ApplicationInfo) installedApps.get(i)).loadIcon(packageManager));
                    newApp.setSourcePath(((ApplicationInfo) installedApps.get(i)).publicSourceDir);
                    apps.add(newApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return apps;
    }

    protected void displayApps(List apps) {
        AppAdapter adapter = new AppAdapter(context, apps);
        grid.setAdapter(adapter);
        // progress was assigned in onPreExecute, which runs before this method, so it is set here.
        progress.dismiss();

        grid.setOnItemClickListener(new AppClickListener(this));
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return loadApps((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        displayApps((List) o);
    }

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(context, "", "Loading Apps...", false, false);
    }
}

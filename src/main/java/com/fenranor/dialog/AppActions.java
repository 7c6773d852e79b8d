/*
 * Carries out actions for one AppInfo: building the action dialog, sharing, launching,
 * uninstalling, backing up the APK, and opening its store page or settings screen. Sharing,
 * launching, uninstalling and opening the store each catch exceptions and show a toast instead of
 * passing them on. The grid, activity and apps list are used only by reloadApps, to start a new
 * AppLoadTask.
 */
package com.fenranor.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenranor.model.AppInfo;
import com.fenranor.appshare.R;
import com.fenranor.apps.AppLoadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppActions
{
    Context context;
    AppInfo app;
    GridView grid;
    List apps;
    Activity activity;
    /**
     * Order matters: ActionItemListener picks the action from list positions 0 to 5 by these
     * indices.
     */
    String[] menuItems = {"Share", "Open App", "Uninstall", "Back Up", "PlayStore Link", "Move To Sdcard"};
    public AppActions(Context context, Activity activity, AppInfo app, GridView grid, List apps)
    {
        this.context = context;
        this.activity = activity;
        this.app = app;
        this.grid = grid;
        this.apps = apps;
    }
    /**
     * Opens the system details screen for pkg. From API 9 on, it uses the app-details settings
     * action with a package: URI. Older releases get an explicit intent to InstalledAppDetails,
     * whose extra key is "pkg" on API 8 and differs on earlier levels. Nothing is caught here, so
     * the caller must handle a missing activity.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void openAppSettings(final Context context,String pkg)
    {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // 2.3 and above
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", pkg, null));
        }
        else { // below 2.3
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO? "pkg" :
                    "com.android.settings.ApplicationPkgName");

            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName,pkg);
        }

        context.startActivity(intent);
    }
    /**
     * Builds the dialog but does not show it: a title-less, full-width dialog that lists menuItems
     * under the app's label. Taps go to an ActionItemListener that holds this instance and the
     * dialog.
     */
    public Dialog createActionDialog()
    {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.single_dailog);
        TextView textView = (TextView)dialog.findViewById(R.id.grid_dialog_text);
        ListView list = (ListView)dialog.findViewById(R.id.grid_dialog_listview);
        textView.setText(app.getLabel());
        ArrayAdapter adapter = new ArrayAdapter(context,R.layout.textview_list, menuItems);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ActionItemListener(this,dialog));
        return dialog;
    }
    public void launchApp(String packageName)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            // getLaunchIntentForPackage returns null for apps without a launcher entry. Any
            // failure here is printed and shown as a toast.
            Intent i = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(i);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            Toast.makeText(context, "Cant Open This App", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Copies the APK at sourcePath to "<external storage>/App Manager/<label>.apk".
     * FileOutputStream replaces any existing file of that name. Returns false if the copy failed.
     */
    public boolean backupApp(String sourcePath,String label)
    {
        try{
            File ofile = new File(sourcePath);
            File sdcard =null;
            try
            {
                sdcard = new File(Environment.getExternalStorageDirectory()+"/App Manager");
            }
            catch (Exception e)
            {
                // These fallback paths are used only if building the first path throws.
                try
                {
                    sdcard = new File("/sdcard/App Manager");
                }
                catch (Exception e1)
                {
                    sdcard = new File("/mnt/sdcard/App Manager");
                }
            }

            String outFileName=sdcard.getPath();
            File apkFile =new File(outFileName + "/" + label + ".apk");
            try
            {
                // createNewFile throws IOException if the App Manager folder is missing, and the
                // method then returns false.
                apkFile.createNewFile();
                InputStream in = new FileInputStream(ofile);
                OutputStream out = new FileOutputStream(apkFile);

                // Copies in 1024-byte chunks until read returns -1. Example: a 2500-byte APK is
                // written as 1024, 1024 and 452 bytes.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                return true;
            }
            catch (IOException ioe)
            {
                Log.e("IOEXCEPTION", String.valueOf(ioe.getMessage()));
                ioe.printStackTrace();
            }
        }
        catch (Exception e)
        {
            Log.e("IOEXCEPTION", String.valueOf(e.getMessage()));

        }
        return false;
    }
    /**
     * Sends the single APK as an ACTION_SEND_MULTIPLE intent with the APK MIME type through a
     * chooser. The intent also carries a subject and a Play Store link built from packageName. Any
     * exception's message is shown as a long toast.
     */
    public void shareApp(String sourcePath,String packageName,String label)
    {
        try
        {
            ArrayList uris = new ArrayList();
            File f = new File(sourcePath);
            Uri u = Uri.fromFile(f);
            uris.add(u);
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/vnd.android.package-archive");
            String shareBody = "http://play.google.com/store/apps/details?id=" + packageName;
            intent.putExtra(Intent.EXTRA_SUBJECT, "Hey Checkout this " + label + " app.");
            intent.putExtra(Intent.EXTRA_TEXT, "Playstore Link : " + shareBody);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            context.startActivity(Intent.createChooser(intent, "Share " + label + " via.."));
        }
        catch (Exception e)
        {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Clears the apps list in place and then gives that same list object, with the grid, to a new
     * AppLoadTask.
     */
    public void reloadApps()
    {
        try
        {
            apps.clear();
            AppLoadTask loadTask = new AppLoadTask(context, activity, grid, apps);
            loadTask.execute(new Void[0]);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }
    /**
     * ACTION_DELETE with a package: URI asks the system to uninstall the app, and no result comes
     * back here. Any exception shows the "Cant Uninstall System Apps" toast.
     */
    public void uninstallApp(String packageName)
    {
        try
        {
            Uri packageUri = Uri.parse("package:"+packageName);
            Intent uninstallIntent =   new Intent(Intent.ACTION_DELETE, packageUri);
            context.startActivity(uninstallIntent);
        }
        catch (Exception ex)
        {
            Toast.makeText(context, "Cant Uninstall System Apps", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Without a store app to handle the market: URI, startActivity throws
     * ActivityNotFoundException, which is caught and shown as a toast.
     */
    public void openPlayStore(String packageName)
    {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (Exception e)
        {
            Toast.makeText(context, "PlayStore Not Installed", Toast.LENGTH_SHORT).show();
        }
    }
}

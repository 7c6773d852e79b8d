/*
 * Turns the dialog's checked positions into APK file URIs on a background thread and shares them
 * all in one intent. onPreExecute shows a non-cancelable progress dialog, doInBackground collects
 * the URIs, and onPostExecute dismisses the progress dialog and then opens a chooser or reports
 * that nothing was selected.
 */
package com.fenranor.dialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.fenranor.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ShareTask extends AsyncTask
{
    final ShareDialog dialog;

    ShareTask(ShareDialog shareDialog)
    {
        dialog = shareDialog;
    }
    /**
     * Each true entry's key is a position in dialog.apps, and that AppInfo is appended to
     * dialog.selected; one file URI is then built per selected app. Example: checked positions {0,
     * 3} give two URIs, in map iteration order. If anything throws, the URIs built so far are
     * returned.
     */
    protected ArrayList collectShareUris(Void[] param)
    {
        ArrayList uris = new ArrayList();
        try
        {
            Iterator hmIterator = dialog.checkedStates.entrySet().iterator();
            Map.Entry mapElement;
            while (hmIterator.hasNext())
            {
                mapElement = (Map.Entry) hmIterator.next();
                if ((Boolean) mapElement.getValue())
                {
                    dialog.selected.add((AppInfo) dialog.apps.get((Integer) mapElement.getKey()));
                }
            }
            for (int i = 0; i < dialog.selected.size(); i++)
            {
                File f = new File(((AppInfo) dialog.selected.get(i)).getSourcePath());
                Uri u = Uri.fromFile(f);
                uris.add(u);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return uris;
    }
    protected void shareFiles(ArrayList uris)
    {
        // Relies on onPreExecute having set progressDialog before the background work ran.
        dialog.progressDialog.dismiss();
        int arraylen = uris.size();
        Log.e("ARRAYSIZE", String.valueOf(arraylen));
        if (arraylen != 0)
        {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/vnd.android.package-archive");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            dialog.context.startActivity(Intent.createChooser(intent, "Send Apps Using..."));
            // The share dialog closes only when something was sent. With no selection it stays
            // open.
            dialog.dialog.dismiss();
        }
        else
        {
            Toast.makeText(dialog.context, "No App Selected", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected Object doInBackground(Object[] params)
    {
        return collectShareUris((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        shareFiles((ArrayList) o);
    }

    @Override
    protected void onPreExecute()
    {
        dialog.progressDialog = ProgressDialog.show(dialog.context, "Please Wait", "Preparing Data..", false, false);
    }
}

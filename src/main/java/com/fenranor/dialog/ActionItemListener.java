/*
 * Dispatches taps in the per-app action dialog to the matching AppActions method for that dialog's
 * app, chosen by row position, and then closes the dialog. Positions follow the order of
 * AppActions.menuItems.
 */
package com.fenranor.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ActionItemListener implements AdapterView.OnItemClickListener
{
    private final Dialog dialog;
    final AppActions actions;

    ActionItemListener(AppActions actions, Dialog dialog)
    {
        this.actions = actions;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long l)
    {
        if(pos==0)
        {
            actions.shareApp(actions.app.getSourcePath(), actions.app.getPackageName(), actions.app.getLabel());
            dialog.dismiss();
        }
        else if(pos==1)
        {
            actions.launchApp(actions.app.getPackageName());
            dialog.dismiss();
        }
        else if(pos==2)
        {
            actions.uninstallApp(actions.app.getPackageName());
            // The dialog stays open here. When it is dismissed later, DismissListener reloads the
            // app list.
            dialog.setOnDismissListener(new DismissListener(this));
        }
        else if(pos==3)
        {
            // backupApp returns false on any copy failure, which selects the failure toast.
            if(actions.backupApp(actions.app.getSourcePath(),actions.app.getLabel()))
            {
                Toast.makeText(actions.context, "BackUp Has done in /sdcard/App Manager Folder", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(actions.context, "BackUp Failed", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
        else if(pos==5)
        {
            try
            {
                AppActions.openAppSettings(actions.context,actions.app.getPackageName());
            }
            catch (Exception e)
            {
                dialog.dismiss();
            }
            dialog.dismiss();
        }
        else if(pos==4)
        {
           actions.openPlayStore(actions.app.getPackageName());
            dialog.dismiss();
        }

    }

}

package com.fenranor.dialog;

import android.view.View;

class ShareButtonListener implements View.OnClickListener
{
    final ShareDialog dialog;

    ShareButtonListener(ShareDialog shareDialog)
    {
        dialog = shareDialog;
    }
    @Override
    public void onClick(View view)
    {
        try
        {
            // Emptied before the task starts, since its background thread fills and reads it.
            dialog.selected.clear();
            ShareTask shareTask=new ShareTask(dialog);
            // Starts the background share. If starting it throws, the dialog is closed.
            shareTask.execute(new Void[0]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            dialog.dialog.dismiss();
        }
    }
}

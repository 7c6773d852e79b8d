/*
 * ActionItemListener attaches this for the uninstall action. When the dialog closes, it reloads
 * the app list through that listener's AppActions.
 */
package com.fenranor.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ActionItemListener itemListener;
    DismissListener(ActionItemListener itemListener) {
        this.itemListener = itemListener;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        itemListener.actions.reloadApps();
    }
}

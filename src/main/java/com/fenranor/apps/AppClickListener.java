/*
 * Opens an action dialog for the tapped grid item, using the context, activity, grid and shared
 * app list of the load task that installed this listener.
 */
package com.fenranor.apps;

import android.view.View;
import android.widget.AdapterView;

import com.fenranor.model.AppInfo;
import com.fenranor.dialog.AppActions;

class AppClickListener implements AdapterView.OnItemClickListener {
    final AppLoadTask task;
    AppClickListener(AppLoadTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppActions actions = new AppActions(
                task.context, task.activity,
                (AppInfo) task.apps.get(position),
                task.grid, task.apps);
        actions.createActionDialog().show();
    }
}

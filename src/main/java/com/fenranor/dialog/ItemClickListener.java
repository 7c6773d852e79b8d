/*
 * Handles a tap anywhere on a share-list row by clicking the row's checkbox. That toggles the box
 * and runs its CheckClickListener, and the new state is then copied into ShareDialog.checkedStates
 * under the row position.
 */
package com.fenranor.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.fenranor.appshare.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialog dialog;
    ItemClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long l) {
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkBoxMultiple);
        checkBox.performClick();
        if(checkBox.isChecked())
        {
            dialog.checkedStates.put(pos, true);
        }
        else if(!checkBox.isChecked())
        {
            // Unchecked positions are removed instead of being stored as false, so the map holds
            // only selected rows.
            dialog.checkedStates.remove(Integer.valueOf(pos));
        }
    }

}

/*
 * Click handler for one row's checkbox. It copies the box's new state into the owning
 * SelectableAdapter's checked array at that row's position, so the selection outlives the row
 * view.
 */
package com.fenranor.adapter;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    private final ViewHolder holder;
    private final int position;
    final SelectableAdapter adapter;
    CheckClickListener(SelectableAdapter adapter, ViewHolder holder, int position) {
        this.adapter= adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // The click has already toggled the box when onClick runs, so isChecked gives the new
        // state.
        if(holder.checkBox.isChecked())
        {
             adapter.checked[position]=true;
        }
        else
        {
            adapter.checked[position]=false;
        }
    }
}

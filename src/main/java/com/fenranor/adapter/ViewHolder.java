/*
 * Caches one list row's name, checkbox and icon views so SelectableAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.fenranor.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final SelectableAdapter adapter;
    TextView nameView;
    CheckBox checkBox;
    ImageView iconView;
    ViewHolder(SelectableAdapter adapter) {
        this.adapter = adapter;
    }

}

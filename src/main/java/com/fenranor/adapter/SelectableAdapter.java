/*
 * Supplies rows for a multi-select app list, each with a label, an icon and a checkbox. The check
 * state of each position lives in the checked array rather than in the views. getView reuses rows
 * through a ViewHolder stored as the view's tag, and CheckClickListener writes clicks back into
 * the array.
 */
package com.fenranor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenranor.model.AppInfo;
import com.fenranor.appshare.R;

import java.util.List;

public class SelectableAdapter extends BaseAdapter
{
    Context context;
    List apps;
    /**
     * Holds one flag per app position, all false at first. It is sized from the list when the
     * adapter is constructed.
     */
    boolean[] checked;
    public SelectableAdapter(Context c,List apps)
    {
        context=c;
        this.apps=apps;
        checked=new boolean[apps.size()];
    }
    @Override
    public int getCount()
    {
        return apps.size();
    }

    @Override
    public Object getItem(int i)
    {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder=null;
        // A null view means no recycled row is available. The layout is inflated and its child
        // views are looked up once, then cached in the tag.
        if(view==null)
        {
            view=inflater.inflate(R.layout.custom_list,null);
            holder=new ViewHolder(this);
            holder.nameView=(TextView)view.findViewById(R.id.textViewMultiple);
            holder.checkBox=(CheckBox)view.findViewById(R.id.checkBoxMultiple);
            holder.iconView=(ImageView)view.findViewById(R.id.imageViewMultiple);
            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)view.getTag();
        }
        holder.nameView.setText(((AppInfo)apps.get(i)).getLabel());
        holder.iconView.setImageDrawable(((AppInfo)apps.get(i)).getIcon());
        holder.checkBox.setChecked(false);
        // A recycled row may still show another position's check, so the box is set from
        // checked[i] on every bind.
        if(checked[i])
        {
            holder.checkBox.setChecked(true);
        }
        else
        {
            holder.checkBox.setChecked(false);
        }
        // A new listener on each bind keeps the position correct for a recycled row. The
        // setChecked calls above don't trigger it, because it only listens for clicks.
        holder.checkBox.setOnClickListener(new CheckClickListener(this,holder,i));
        return view;
    }
}

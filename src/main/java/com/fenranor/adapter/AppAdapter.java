/*
 * Binds a list of AppInfo objects to grid cells, one cell per list entry, showing each app's label
 * and icon. The list is kept by reference, so getCount reports its size at the moment the grid
 * asks.
 */
package com.fenranor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenranor.model.AppInfo;
import com.fenranor.appshare.R;

import java.util.List;

public class AppAdapter extends BaseAdapter
{
    Context context;
    List apps;
    public AppAdapter(Context c,List applist)
    {
        context=c;
        apps=applist;
    }
    @Override
    public int getCount()
    {
        return apps.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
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
        // A new cell layout is inflated for every position, and the recycled view argument is
        // ignored. Both the text and the icon come from the AppInfo at index i.
        View result=inflater.inflate(R.layout.custom_grid,null);
        TextView textView=(TextView)result.findViewById(R.id.custom_name);
        ImageView icon=(ImageView)result.findViewById(R.id.custom_icon);
        textView.setText(((AppInfo)apps.get(i)).getLabel());
        icon.setImageDrawable(((AppInfo)apps.get(i)).getIcon());

        return result;
    }
}

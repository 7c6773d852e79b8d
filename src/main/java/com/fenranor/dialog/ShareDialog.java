/*
 * Builds the multi-select share dialog: a SelectableAdapter list of every app in the given list,
 * plus a share button. Row taps record selections in checkedStates, and the button starts a
 * ShareTask that turns them into the selected list and a share intent. The fields are
 * package-visible because those classes read and write them.
 */
package com.fenranor.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.fenranor.appshare.R;
import com.fenranor.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog
{
    Dialog dialog;
    Context context;
    List apps;
    /**
     * Maps a list position to true for each checked row. Only the constructor creates it, so it
     * carries over between buildDialog calls.
     */
    HashMap checkedStates;
    List selected;
    ProgressDialog progressDialog;
    public ShareDialog(Context c,List appslist)
    {
        checkedStates=new HashMap();
        context=c;
        apps=appslist;
    }

    public Dialog buildDialog()
    {
        // Each build gets a fresh selected list, and ShareButtonListener also clears it before
        // every share.
        selected=new ArrayList();
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.multiple_share_dialog);
        Button shareButton=(Button)dialog.findViewById(R.id.share_multi_button);
        ListView list=(ListView)dialog.findViewById(R.id.share_multi_list);
        SelectableAdapter adapter=new SelectableAdapter(context,apps);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener(this));
        shareButton.setOnClickListener(new ShareButtonListener(this));
        return dialog;
    }
}

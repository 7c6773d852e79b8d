/*
 * Creates a named folder at the root of external storage. When storage is not reported as mounted,
 * it falls back to fixed /sdcard paths. Errors are logged, not thrown.
 */
package com.fenranor.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FolderMaker
{

    Context context;
    public FolderMaker(Context c)
    {
        context=c;
    }

    // Returns true only when the folder already existed on mounted external storage
    public boolean createFolder(String name)
    {
        boolean flag=false;
        try
        {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                File file = new File(Environment.getExternalStorageDirectory(),name);
                if(!file.exists())
                {
                    // mkdir's result is ignored, so a failed creation returns false just as a
                    // successful one does.
                    file.mkdir();
                }
                else
                {
                    flag=true;
                }
            }
            else
            {
                // flag stays false in this branch. /mnt/sdcard is tried only when mkdir under
                // /sdcard returns false, which includes the case where the folder already exists
                // there.
                File file= new File("/sdcard/"+name);
                if(!file.mkdir())
                {
                    file= new File("/mnt/sdcard/"+name);
                    file.mkdir();
                }
            }
        }
        catch (Exception e)
        {
                Log.e("Folder Exception",e.getMessage());
        }
        return flag;
    }
}

/*
 * Main screen. On creation it tints the system bars, loads a banner ad and an interstitial ad,
 * creates the App Manager folder on external storage and starts AppLoadTask with the grid and the
 * shared apps list. The share menu item later hands that same list to ShareDialog, so the dialog
 * lists whatever the list holds at that moment.
 */
package com.fenranor.appshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenranor.apps.AppLoadTask;
import com.fenranor.storage.FolderMaker;
import com.fenranor.dialog.ShareDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity
{
    /**
     * Loaded in onCreate; onBackPressed shows it only if loading has finished.
     */
    InterstitialAd interstitial;
    GridView grid;
    /**
     * Shared app list, empty at first. It is given to AppLoadTask in onCreate and to ShareDialog
     * from the share menu item.
     */
    List apps=new ArrayList();
    @Override
    public void onBackPressed()
    {
        if(interstitial.isLoaded())
        {
            interstitial.show();
        }
        else
        {
            finish();
        }
        // This runs after either branch, so the activity finishes whether or not the ad was shown.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The translucent status flag lets the tint manager draw a fixed color behind the status
        // bar, and the same tint is then turned on for the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager=new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#1665c1"));
        AdView adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitial =new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest interstitialRequest=new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        grid=(GridView)findViewById(R.id.package_list_grid);
        FolderMaker f=new FolderMaker(this);
        f.createFolder("App Manager");
        // The grid and the shared list go to the task, which execute runs asynchronously.
        new AppLoadTask(this,this,grid,apps).execute(new Void[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_settings)
        {
            try
            {
                // Opens the store page for a fixed package id. If no app can handle the market
                // URI, startActivity throws and a toast is shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.example.appshare")));
            }
            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(),"PlayStore Not Installed",Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        else if(id==R.id.action_share)
        {
            ShareDialog dialog=new ShareDialog(this,apps);
            Dialog d=dialog.buildDialog();
            d.show();
        }
        // The share branch has no return of its own, so it also reaches the superclass call and
        // returns its result.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Stand-in for the Google ads SDK's interstitial ad, which no registry reached here serves. It
 * serves no ad: isLoaded() answers false, so show() is never reached by the app.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    /**
     * Ignored; the SDK rejects a second call.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public boolean isLoaded()
    {
        return false;
    }

    public void show()
    {
    }
}

/*
 * Stand-in for the Google ads SDK's AdRequest, which no registry reached here serves. The ad
 * service is not rebuilt: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest
{
    AdRequest()
    {
    }

    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}

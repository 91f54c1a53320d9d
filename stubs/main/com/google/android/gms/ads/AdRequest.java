// Stand-in for Google Mobile Ads' ad request (an ad service): carries nothing, asks no network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the ad service's AdListener (not the real SDK): only what Second calls.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}

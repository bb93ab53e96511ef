// Stand-in for the ad service's AdRequest (not the real SDK): only what Second calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

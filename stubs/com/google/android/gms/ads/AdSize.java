// Stand-in for Google Mobile Ads' AdSize: the banner size (320×50).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no width or height; the library's AdSize reports both.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

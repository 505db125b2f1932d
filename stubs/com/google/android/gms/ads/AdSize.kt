// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the SDK is not served here).
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the SDK is not served here).
// There is no ad network to start, so initialization completes at once.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {

    const val ERROR_DOMAIN = "com.google.android.gms.ads"

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus())
    }
}

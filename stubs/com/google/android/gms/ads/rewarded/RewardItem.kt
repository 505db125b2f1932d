// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem (the SDK is not
// served here).
package com.google.android.gms.ads.rewarded

interface RewardItem {
    val amount: Int
    val type: String
}

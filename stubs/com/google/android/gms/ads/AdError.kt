// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (the SDK is not served here).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "{ \"Code\": $code, \"Message\": \"$message\", \"Domain\": \"$domain\" }"
}

// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase (the library is not
// served here). The stand-in BillingClient makes one when a test lets a purchase complete; a test may
// also build one for BillingStandIn.purchases.
// productType is the stand-in's own record (the real Purchase does not expose it).
package com.android.billingclient.api

class Purchase(
    val products: List<String>,
    val productType: String,
    val purchaseState: Int,
    val purchaseToken: String,
    val purchaseTime: Long,
    isAcknowledged: Boolean,
    val isAutoRenewing: Boolean
) {
    var isAcknowledged = isAcknowledged
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

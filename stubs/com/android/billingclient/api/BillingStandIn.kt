// Not a Play Billing class: the store behind the stand-in BillingClient of this folder. It offers
// no products and holds no purchases unless a test gives them; a purchase flow completes only
// when a test's own call sets completePurchases. restartService drops every connection, as Play
// does when its service restarts, so that clients which connect again ask the store afresh.
package com.android.billingclient.api

object BillingStandIn {

    @JvmStatic
    val products = mutableListOf<ProductDetails>()

    @JvmStatic
    val purchases = mutableListOf<Purchase>()

    @JvmStatic
    var completePurchases = false

    internal val clients = mutableListOf<BillingClient>()

    @JvmStatic
    fun restartService() {
        // Iterates over a copy because disconnect removes each client from clients.
        clients.toList().forEach { it.disconnect() }
    }
}

// Stand-in for Google Play Billing's com.android.billingclient.api.ProductDetails (the library is
// not served here). The store builds these from its catalogue; here a test builds the ones it gives
// to BillingStandIn.products.
package com.android.billingclient.api

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    /** billingPeriod is ISO 8601, e.g. "P1M" or "P1Y"; a free trial phase costs 0 micros. */
    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String
    )
}

// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient and its listener
// interfaces (the library is not served here). It reaches no store: it connects at once, offers the
// products that BillingStandIn holds (none unless a test gives some), reports the purchases that
// BillingStandIn holds (none unless a test's own call makes one), and its purchase flow ends with
// the user backing out, completing no purchase, unless a test has set
// BillingStandIn.completePurchases. Answers arrive later on the main thread, as the library's do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build(): BillingClient = BillingClient(
            listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        )
    }

    private var stateListener: BillingClientStateListener? = null

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        stateListener = listener
        BillingStandIn.clients.add(this)
        // Here the client is ready at once and setup always reports OK, unlike the library, which
        // is not ready until it has bound to the Play service and can report a setup error.
        isReady = true
        deliver { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    internal fun disconnect() {
        isReady = false
        BillingStandIn.clients.remove(this)
        stateListener?.let { deliver { it.onBillingServiceDisconnected() } }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) {
            deliver { listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList()) }
            return
        }
        val offered = BillingStandIn.products.filter { product ->
            params.productList.any { it.productId == product.productId && it.productType == product.productType }
        }
        deliver { listener.onProductDetailsResponse(result(BillingResponseCode.OK), offered) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady) {
            deliver { listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList()) }
            return
        }
        val held = BillingStandIn.purchases.filter { it.productType == params.productType }
        deliver { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), held) }
    }

    /**
     * The activity is ignored and no purchase screen shows, unlike the library, which opens Play's
     * purchase UI over it.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val product = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return result(BillingResponseCode.DEVELOPER_ERROR)
        if (BillingStandIn.completePurchases) {
            val purchase = Purchase(
                listOf(product.productId),
                product.productType,
                Purchase.PurchaseState.PURCHASED,
                "stand-in-token-${BillingStandIn.purchases.size + 1}",
                System.currentTimeMillis(),
                isAcknowledged = false,
                isAutoRenewing = product.productType == ProductType.SUBS
            )
            BillingStandIn.purchases.add(purchase)
            deliver { purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase)) }
        } else {
            deliver { purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        }
        return result(BillingResponseCode.OK)
    }

    /**
     * Answers whether or not the client is ready, unlike the library, which gives
     * SERVICE_DISCONNECTED when it is not connected.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = BillingStandIn.purchases.find { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        val code = if (purchase != null) BillingResponseCode.OK else BillingResponseCode.DEVELOPER_ERROR
        deliver { listener.onAcknowledgePurchaseResponse(result(code)) }
    }

    private fun result(code: Int) = BillingResult(code, "")

    private fun deliver(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        /**
         * The context is ignored here; the library needs it to bind to the Play service.
         */
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

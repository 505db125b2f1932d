/*
 * Keeps the user's pro status in step with Play Billing. Constructing an instance opens the
 * billing connection. Once setup reports OK, it loads the offered products and the owned
 * purchases. handlePurchases then sets isProVersion, the stored isSubscribed flag and the owned
 * product id from the first purchased pro subscription. launchSubscribe hands the selected product
 * to the store's purchase screen and holds the caller's listener, which onPurchasesUpdated answers
 * once and then clears.
 */
package com.cyrelix.app.inappsub

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.cyrelix.app.R
import com.cyrelix.app.ext.DPRO
import io.paperdb.Paper

/**
 * The pro subscription through Play Billing: the monthly and yearly products the store offers, the
 * user's purchase of one of them, and its launch and management.
 */
class InAppSubscription(private val context: Context) : PurchasesUpdatedListener,
    BillingClientStateListener {

    companion object {
        const val SUBSCRIPTION_MONTHLY = "cyrelix_pro_monthly"
        const val SUBSCRIPTION_YEARLY = "cyrelix_pro_yearly"
        /**
         * The product ids that are queried from the store and that count as pro in a purchase.
         */
        private val SUBSCRIPTION_IDS = listOf(SUBSCRIPTION_MONTHLY, SUBSCRIPTION_YEARLY)

        /**
         * The Paper book and key under which isSubscribed persists across runs.
         */
        private const val BOOK_SUBSCRIPTION = "pref_subscription"
        private const val KEY_SUBSCRIBED = "is_subscribed"
    }

    /**
     * The store's answer for this run: true once it reports a purchased pro subscription.
     */
    var isProVersion = false
        private set

    /**
     * The last answer the store gave, kept across runs, so a subscriber keeps pro before this
     * run's answer arrives.
     */
    var isSubscribed: Boolean
        get() = Paper.book(BOOK_SUBSCRIPTION).read(KEY_SUBSCRIBED, false) ?: false
        /**
         * Written each time handlePurchases runs, including false when no pro purchase is found,
         * so a lapsed subscription clears it.
         */
        private set(value) {
            Paper.book(BOOK_SUBSCRIPTION).write(KEY_SUBSCRIBED, value)
        }

    /** The subscriptions the store offers; null until it has offered at least one. */
    var productsList: List<ProductDetails>? = null
        private set

    /**
     * The yearly plan stays selected until a caller changes it; launchSubscribe and
     * manageSubscription both read it.
     */
    var selectedSubscriptionId = SUBSCRIPTION_YEARLY

    /**
     * Set by handlePurchases to the first product id of the purchase it found, or null when there
     * is none.
     */
    private var ownedSubscriptionId: String? = null
    /**
     * Held only between a launched flow and its result, so a purchase update with no flow running
     * informs no one.
     */
    private var subscribeListener: ((Boolean) -> Unit)? = null

    /**
     * enablePendingPurchases lets the store return purchases still awaiting payment;
     * handlePurchases ignores them until they reach PURCHASED.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        // The connection opens as soon as the object exists, and results arrive later through
        // onBillingSetupFinished.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        DPRO("Billing setup => ${billingResult.responseCode}")
        // On failure nothing is queried, so productsList stays null and isProVersion stays false
        // until a setup succeeds.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryProducts()
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects at once, and a successful setup then queries products and purchases again.
        billingClient.startConnection(this)
    }

    private fun queryProducts() {
        val products = SUBSCRIPTION_IDS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // An OK answer with an empty list leaves the previous productsList in place.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                productsList = productDetailsList
            }
        }
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // Only an OK answer updates the pro state; after an error, the stored isSubscribed keeps
        // its last value.
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                handlePurchases(purchases)
            }
        }
    }

    /**
     * Only a purchased (not pending) pro product counts; an unacknowledged one is acknowledged so
     * that the store keeps it.
     */
    private fun handlePurchases(purchases: List<Purchase>): Boolean {
        // For example, a list with a PENDING pro purchase and a PURCHASED one picks the PURCHASED
        // one, while a list of only pending purchases yields false.
        val purchase = purchases.firstOrNull { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    purchase.products.any { it in SUBSCRIPTION_IDS }
        }
        isProVersion = purchase != null
        isSubscribed = purchase != null
        ownedSubscriptionId = purchase?.products?.firstOrNull()
        if (purchase != null && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The acknowledgement runs in the background and its result is only logged; pro is
            // already granted at this point.
            billingClient.acknowledgePurchase(params) {
                DPRO("Purchase acknowledged => ${it.responseCode}")
            }
        }
        return isProVersion
    }

    /**
     * Starts the store's purchase of the selected subscription; the listener gets true only when
     * the purchase completes.
     */
    fun launchSubscribe(activity: Activity, listener: (Boolean) -> Unit) {
        // This needs productsList to have been filled by queryProducts, and the first offer of the
        // chosen product is used.
        val productDetails = productsList?.find { it.productId == selectedSubscriptionId }
        val offerToken = productDetails?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        // A client that is not yet connected, an unknown product or a missing offer ends here with
        // a toast and false.
        if (!billingClient.isReady || productDetails == null || offerToken == null) {
            Toast.makeText(activity, R.string.billing_not_initialized_message, Toast.LENGTH_SHORT).show()
            listener(false)
            return
        }
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()
        // The listener is stored before launching because the result comes back later through
        // onPurchasesUpdated.
        subscribeListener = listener
        val billingResult = billingClient.launchBillingFlow(activity, params)
        // If the store screen could not open, the stored listener is dropped and told false at
        // once.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            subscribeListener = null
            listener(false)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        DPRO("Purchases updated => ${billingResult.responseCode}")
        // A cancelled or failed flow, a null list, or a list with no purchased pro product all
        // report false.
        val successful = billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                purchases != null && handlePurchases(purchases)
        // Each listener is invoked at most once and then cleared.
        subscribeListener?.invoke(successful)
        subscribeListener = null
    }

    /** Opens the store's page where the user manages (or cancels) the subscription. */
    fun manageSubscription() {
        // Without an owned subscription, the selected one is named in the store page's query.
        val productId = ownedSubscriptionId ?: selectedSubscriptionId
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$productId&package=${context.packageName}")
        // NEW_TASK is needed because context may not be an activity.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

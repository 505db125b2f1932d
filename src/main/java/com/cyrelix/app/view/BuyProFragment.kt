/*
 * Fills the pro offer sheet from the billing products it is given, then keeps one chosen product
 * id in selectedId for the buttons to hand to the listener. Each plan row is shown only when its
 * product is in productsList, and its price, trial line and, for yearly, a per-month figure all
 * come from that product's first subscription offer. Taps on the rows only move the selection,
 * while both action buttons dismiss the sheet before calling the listener.
 */
package com.cyrelix.app.view

import android.os.Bundle
import android.view.View
import com.android.billingclient.api.ProductDetails
import com.cyrelix.app.R
import com.cyrelix.app.base.KBottomDialogFragment
import com.cyrelix.app.databinding.FragmentBuyProBinding
import com.cyrelix.app.ext.visible
import com.cyrelix.app.inappsub.InAppSubscription
import java.text.NumberFormat
import java.util.Currency

/**
 * Offers the monthly and yearly pro subscriptions and a free day for watching an ad. The listener
 * gets (true, id) for the ad and (false, id) to subscribe to the selected product id.
 */
class BuyProFragment(
    private val productsList: List<ProductDetails>? = null,
    private val listener: (isFreeTemplate: Boolean, id: String) -> Unit = { _, _ -> }
) : KBottomDialogFragment<FragmentBuyProBinding>() {

    // Starts at yearly and is overwritten in onViewCreated once the offered products are known, so
    // it always holds one of the two subscription ids.
    private var selectedId = InAppSubscription.SUBSCRIPTION_YEARLY

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val monthly = productsList?.find { it.productId == InAppSubscription.SUBSCRIPTION_MONTHLY }
        val yearly = productsList?.find { it.productId == InAppSubscription.SUBSCRIPTION_YEARLY }

        binding.lytMonthlyPrice.visible(monthly != null)
        monthly?.let {
            binding.textViewMonthlyPriceValue.text = basePhase(it)?.formattedPrice
            binding.tvMonthlyDesc.text = trialText(it)
        }

        binding.lytYearlyPrice.visible(yearly != null)
        yearly?.let {
            val phase = basePhase(it)
            binding.textViewYearlyPriceValue.text = phase?.formattedPrice
            binding.tvYearlyDesc.text = trialText(it)
            phase?.let { yearlyPhase ->
                val format = NumberFormat.getCurrencyInstance()
                format.currency = Currency.getInstance(yearlyPhase.priceCurrencyCode)
                // The micros divided by a million give the yearly price and then by twelve the
                // monthly share; e.g. 23_990_000 micros is 23.99 a year and about 2.00 a month,
                // formatted in the default locale with the product's own currency.
                val perMonth = format.format(yearlyPhase.priceAmountMicros / 1_000_000.0 / 12)
                binding.tvYearlyPerMonthPrice.text = getString(R.string.bs_yearly_per_month, perMonth)
            }
        }

        // The yearly plan is preselected when offered.
        select(if (yearly == null && monthly != null) monthly.productId else InAppSubscription.SUBSCRIPTION_YEARLY)

        binding.lytMonthlyPrice.setOnClickListener { select(InAppSubscription.SUBSCRIPTION_MONTHLY) }
        binding.lytYearlyPrice.setOnClickListener { select(InAppSubscription.SUBSCRIPTION_YEARLY) }
        binding.buttonSubscribe.setOnClickListener {
            // The sheet is dismissed before the listener runs, so it is already closing when the
            // listener starts its flow.
            dismiss()
            listener(false, selectedId)
        }
        binding.buttonWatchAd.setOnClickListener {
            dismiss()
            listener(true, selectedId)
        }
        binding.matBtnClose.setOnClickListener { dismiss() }
    }

    private fun select(id: String) {
        selectedId = id
        // Exactly one row is marked when id is one of the two subscription ids; any other id
        // leaves both rows unmarked.
        binding.lytMonthlyPrice.isSelected = id == InAppSubscription.SUBSCRIPTION_MONTHLY
        binding.lytYearlyPrice.isSelected = id == InAppSubscription.SUBSCRIPTION_YEARLY
    }

    /** The recurring price is the offer's last phase; a free trial, if any, comes before it. */
    private fun basePhase(product: ProductDetails) =
        product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

    private fun trialText(product: ProductDetails): String {
        // Any zero-price phase in the first offer counts as a trial; a product with no offers or
        // no phases yields false and the no-trial text.
        val hasTrial = product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases
            ?.pricingPhaseList?.any { it.priceAmountMicros == 0L } == true
        return getString(if (hasTrial) R.string.bs_7_days_free_trial else R.string.bs_no_free_trial)
    }

    override fun getViewBinding() = FragmentBuyProBinding.inflate(layoutInflater)

    override fun getBottomStyle() = BottomStyle.FULL
}

/*
 * Robolectric tests of the pro upgrade reached from Home's banner: prices from the store, the
 * buy-pro dialog and its plan boxes, and the watch-an-ad route that grants temporary pro. The
 * store's products are put into BillingStandIn and a reconnect is forced, while
 * AdNetworkStandIn.serveAds decides whether a rewarded ad loads. Both hold state shared by every
 * test, as does the process-wide inAppSubscription, so the @After method clears all three, since a
 * test that leaves products, ads or a monthly choice behind would change the next one. Each test
 * starts from a Home that is already set up and idle.
 */
package com.cyrelix.app.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.ProductDetails
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.ext.inAppSubscription
import com.cyrelix.app.ext.tempHoursLeft
import com.cyrelix.app.inappsub.InAppSubscription
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.TimeUtil
import com.google.android.gms.ads.AdNetworkStandIn
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class ProTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: ActivityController<HomeActivity>
    /**
     * A getter, so each use reads the binding of the current Home instance.
     */
    private val b get() = home.get().binding

    /**
     * This idle runs only tasks that are already due and does not advance the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun startHome() {
        setupDone()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
    }

    @After
    fun resetStoreAndAds() {
        // These objects are reached through their class names and outlive a single test, so the
        // products and ad serving are reset here.
        BillingStandIn.products.clear()
        AdNetworkStandIn.serveAds = false
        // The subscription object lives as long as the process; a new one has no products yet.
        ReflectionHelpers.setField(inAppSubscription, "productsList", null)
        // The yearly plan is put back because one test switches the selection to monthly.
        inAppSubscription.selectedSubscriptionId = InAppSubscription.SUBSCRIPTION_YEARLY
    }

    /** The store offers the monthly and yearly subscriptions (Home's billing client connects again). */
    private fun offerProducts() {
        // Each product has one offer with a single pricing phase. Micros are the price times
        // 1,000,000, so $4.99 is 4_990_000, and both plans use the period P1M.
        fun product(id: String, price: String, micros: Long) = ProductDetails(id, BillingClient.ProductType.SUBS, id,
            listOf(ProductDetails.SubscriptionOfferDetails("offer-$id",
                ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price, micros, "USD", "P1M"))))))
        BillingStandIn.products += listOf(product(InAppSubscription.SUBSCRIPTION_MONTHLY, "$4.99", 4_990_000),
            product(InAppSubscription.SUBSCRIPTION_YEARLY, "$39.99", 39_990_000))
        BillingStandIn.restartService()
        // The idle lets the reconnect's product query complete before the banner is tapped.
        idle()
    }

    /**
     * The cast and the !! fail the test if no DialogFragment with the tag is showing or it has no
     * Dialog. "dialog" is the buy-pro dialog and "msg-dialog" is the question before the ad.
     */
    private fun dialog(tag: String) = (home.get().supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    /** From the banner: the buy-pro dialog, "watch an ad" and the question's continue. */
    private fun watchAd() {
        b.layoutProVersion.performClick()
        idle()
        dialog("dialog").requireViewById<View>(R.id.buttonWatchAd).performClick()
        idle()
        dialog("msg-dialog").requireViewById<View>(R.id.textViewSave).performClick()
        idle()
    }

    @Test
    fun freeUserOpensBuyProFromTheUpgradeBannerAndStaysUnpaidWithoutAPurchase() {
        assertEquals(View.VISIBLE, b.layoutProVersion.visibility)
        assertEquals(View.VISIBLE, b.textToPro.visibility)
        assertEquals(app.getString(R.string.by_pro_version), b.textToPro.text.toString())

        b.layoutProVersion.performClick()
        // With no products offered, the tap shows this toast instead of the buy-pro dialog.
        assertEquals(app.getString(R.string.str_no_subscription_available), ShadowToast.getTextOfLatestToast())

        offerProducts()
        b.layoutProVersion.performClick()
        idle()
        val buyPro = dialog("dialog")
        assertEquals("$4.99", buyPro.requireViewById<TextView>(R.id.textViewMonthlyPriceValue).text.toString())
        assertEquals("$39.99", buyPro.requireViewById<TextView>(R.id.textViewYearlyPriceValue).text.toString())
        // The toast count must stay the same after Subscribe, so the tap shows no error toast.
        val toasts = ShadowToast.shownToastCount()
        buyPro.requireViewById<View>(R.id.buttonSubscribe).performClick()
        idle()
        assertEquals(toasts, ShadowToast.shownToastCount())
        // Without a completed purchase, the user stays neither pro nor subscribed and the banner
        // stays visible.
        assertFalse(inAppSubscription.isProVersion)
        assertFalse(inAppSubscription.isSubscribed)
        assertEquals(View.VISIBLE, b.layoutProVersion.visibility)
    }

    @Test
    fun yearlyPlanComesSelectedAndATapOnTheMonthlyBoxSubscribesToMonthly() {
        offerProducts()
        b.layoutProVersion.performClick()
        idle()
        val buyPro = dialog("dialog")
        val monthly = buyPro.requireViewById<View>(R.id.lytMonthlyPrice)
        val yearly = buyPro.requireViewById<View>(R.id.lytYearlyPrice)
        // each box holds its plan's price and can be tapped
        assertTrue(monthly.height > 0 && buyPro.requireViewById<View>(R.id.textViewMonthlyPriceValue).parent == monthly)
        // Yearly is preselected, matching the default that resetStoreAndAds restores.
        assertTrue(yearly.isSelected && !monthly.isSelected)

        monthly.performClick()
        assertTrue(monthly.isSelected && !yearly.isSelected)
        buyPro.requireViewById<View>(R.id.buttonSubscribe).performClick()
        idle()
        assertEquals(InAppSubscription.SUBSCRIPTION_MONTHLY, inAppSubscription.selectedSubscriptionId)
    }

    @Test
    fun rewardedAdGivesProFor24HoursThenTheBannerComesBack() {
        offerProducts()
        watchAd()
        // With serveAds false, the ad fails to load: a no-internet toast appears and temporary pro
        // stays off.
        assertEquals(app.getString(R.string.failed_to_load_rewarded_ad_no_internet_msg), ShadowToast.getTextOfLatestToast())
        assertFalse(PrefUtil.isTempProActive)
        assertEquals(View.VISIBLE, b.layoutProVersion.visibility)

        AdNetworkStandIn.serveAds = true
        watchAd()
        // Once an ad is served and watched, temporary pro turns on and the banner is hidden.
        assertTrue(PrefUtil.isTempProActive)
        assertEquals(View.GONE, b.layoutProVersion.visibility)
        // tempHoursLeft turns the stored value from getTempProForHours into text, and right after
        // the grant that text reads 24 hours.
        assertEquals("24 hours left", tempHoursLeft(app, PrefUtil.getTempProForHours()))

        // A day later (the start stored 24 hours back), Home resumes with the banner again.
        Paper.book("pref_dialer").write("temp_pro_time_for_hours", PrefUtil.getTempProForHours() - 24 * TimeUtil.HOUR_MILLIS)
        home.pause().resume()
        // The resume is what checks the stored time again, and waitFor allows that check to finish
        // before the banner is read.
        waitFor { b.layoutProVersion.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, b.layoutProVersion.visibility)
        assertFalse(PrefUtil.isTempProActive)
    }
}

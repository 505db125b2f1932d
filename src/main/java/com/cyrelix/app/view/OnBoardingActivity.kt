/*
 * Shows the BoardingPage entries in a ViewPager2 through BoardingAdapter and uses the current page
 * to decide what Next does. The page callback keeps the button text in step with the page on
 * screen, whether it was reached by a swipe or by Next. Both ways out go through finishBoarding,
 * which records the first start before moving on.
 */
package com.cyrelix.app.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.cyrelix.app.R
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.base.KRVAdapter
import com.cyrelix.app.databinding.ActivityOnBoardingBinding
import com.cyrelix.app.databinding.ItemOnboardingBinding
import com.cyrelix.app.utils.PrefUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * First-run pages. Skip, or Next on the last page, marks the app as started and goes on to setup.
 */
@AndroidEntryPoint(KBaseActivity::class)
class OnBoardingActivity : Hilt_OnBoardingActivity<ActivityOnBoardingBinding>() {

    private data class BoardingPage(val image: Int, val title: Int, val summary: Int)

    /**
     * List order is page order; lastIndex, here 3, marks the page on which Next finishes.
     */
    private val pages = arrayListOf(
        BoardingPage(R.drawable.ic_dialer_board_1, R.string.boarding_title_1, R.string.boarding_summary_1),
        BoardingPage(R.drawable.ic_dialer_board_2, R.string.boarding_title_2, R.string.boarding_summary_2),
        BoardingPage(R.drawable.ic_dialer_board_3, R.string.boarding_title_3, R.string.boarding_summary_3),
        BoardingPage(R.drawable.ic_dialer_board_4, R.string.boarding_title_4, R.string.boarding_summary_4)
    )

    override fun getViewBinding() = ActivityOnBoardingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewPager.adapter = BoardingAdapter(pages)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The last page turns Next into Get started.
                binding.matBtnNext.text = getString(
                    if (position == pages.lastIndex) R.string.get_started else R.string.str_next
                )
            }
        })

        binding.matBtnNext.setOnClickListener {
            val current = binding.viewPager.currentItem
            // On pages 0 to 2 Next moves one page on, which also fires onPageSelected; on page 3
            // it ends the boarding.
            if (current < pages.lastIndex) {
                binding.viewPager.currentItem = current + 1
            } else {
                finishBoarding()
            }
        }

        binding.matBtnSkip.setOnClickListener {
            finishBoarding()
        }
    }

    private fun finishBoarding() {
        // The flag is written before SetupActivity starts, and finish removes this screen so Back
        // does not return to it.
        PrefUtil.appStart = true
        startActivity(Intent(this, SetupActivity::class.java))
        finish()
    }

    private inner class BoardingAdapter(pages: ArrayList<BoardingPage>) :
        KRVAdapter<ItemOnboardingBinding, BoardingPage>(pages) {

        override fun getInflater(parent: ViewGroup, viewType: Int) =
            ItemOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun onBind(binder: Binder) {
            // Each page holds only resource ids, so binding sets the image and both texts by id.
            binder.binding.imgViewBoarding.setImageResource(binder.item.image)
            binder.binding.textViewBoardingTitle.setText(binder.item.title)
            binder.binding.textViewBoardingSummary.setText(binder.item.summary)
        }
    }
}

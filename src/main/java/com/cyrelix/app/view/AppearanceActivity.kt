/*
 * Lists appearance preferences in a RecyclerView and saves changes through PrefUtil. getMenu
 * builds five rows keyed by tag strings, and MenuAdapter binds them. Row taps go to
 * onMenuItemClicked, which opens the text size and font family pick lists. Checkbox taps go to
 * onCheckedChanged, which handles the three toggles. Every saved change sets
 * HomeActivity.isTriggered. A pick from either list also recreates this activity so the new choice
 * is shown. The tag strings must stay identical across getMenu, both handlers and onBind.
 */
package com.cyrelix.app.view

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelix.app.R
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.base.KRVAdapter
import com.cyrelix.app.databinding.ActivityAppearanceBinding
import com.cyrelix.app.databinding.ItemPrefMenuBinding
import com.cyrelix.app.ext.checkCrystalLayout
import com.cyrelix.app.ext.visible
import com.cyrelix.app.ext.visibleIn
import com.cyrelix.app.model.PrefMenu
import com.cyrelix.app.utils.DialogDialer
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AppearanceActivity : KBaseActivity<ActivityAppearanceBinding>() {

    private lateinit var remoteConfig: FirebaseRemoteConfig
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
Log.d("apna","appearnceactivity")
        checkCrystalLayout(binding.crystalLayoutGroup,binding.mainImage)

        initViews()
    }

    private fun initViews() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        binding.recViewAppearance.layoutManager = LinearLayoutManager(this)
        binding.recViewAppearance.adapter = MenuAdapter(getMenu())
    }

    /**
     * Only the two pick-list tags react to a row tap; tapping a checkbox row elsewhere than its
     * checkbox does nothing.
     */
    private fun onMenuItemClicked(tag: String) {
        if (tag == "key_text_size") {
            DialogDialer.showDialog(
                context = this,
                title = getString(R.string.str_text_size),
                arrList = LocaleManager.getTextSizeItems(this),
                defIndex = PrefUtil.defTextSizeIndex){ dialogInterface: DialogInterface, position ->
                dialogInterface.dismiss()
                // The dialog position is stored as an index into getTextSizeItems, the same list
                // getMenu and AboutFragment index with it.
                PrefUtil.defTextSizeIndex = position
                HomeActivity.isTriggered = true
                // recreate rebuilds the screen, so getMenu reads the new value for the row
                // summary.
                recreate()
            }
        } else if (tag == "key_font_family") {
            DialogDialer.showDialog(
                context = this,
                title = getString(R.string.str_font_family),
                arrList = LocaleManager.getFontFamilyItems(this),
                defIndex = PrefUtil.defFontFamilyIndex){ dialogInterface: DialogInterface, position ->
                dialogInterface.dismiss()
                PrefUtil.defFontFamilyIndex = position
                HomeActivity.isTriggered = true
                recreate()
            }
        }
    }

    /**
     * Rebuilding the adapter re-reads every preference for the rows.
     */
    override fun onCheckSubscription() {
        super.onCheckSubscription()
        binding.recViewAppearance.adapter = MenuAdapter(getMenu())
    }

    private fun getMenu(): ArrayList<PrefMenu> {
        val listMenu = ArrayList<PrefMenu>()
        // Both saved indexes must fall within their item lists, or building the menu throws.
        val textSize = LocaleManager.getTextSizeItems(this)[PrefUtil.defTextSizeIndex]
        val fontFamily = LocaleManager.getFontFamilyItems(this)[PrefUtil.defFontFamilyIndex]
        // Rows passing true are checkbox rows; the two rows without it show the current choice as
        // their summary instead.
        listMenu.add(PrefMenu("key_display_photo", getString(R.string.str_display_photo), getString(R.string.str_display_photo_summary),true))
        listMenu.add(PrefMenu("key_text_size", getString(R.string.str_text_size), textSize))
        listMenu.add(PrefMenu("key_font_family", getString(R.string.str_font_family), fontFamily))
        listMenu.add(PrefMenu("key_format_phone", getString(R.string.str_format_phone_number), getString(R.string.str_format_phone_number_summary),true))
        listMenu.add(PrefMenu("key_count_merged_calls", getString(R.string.str_count_merged_calls), getString(R.string.str_count_merged_calls_summary),true))
        return listMenu
    }

    /**
     * Tags other than these three are ignored, so no preference is written for them.
     */
    private fun onCheckedChanged(tag: String, isChecked: Boolean) {
        if(tag == "key_count_merged_calls") {
            PrefUtil.showCountMergedCalls = isChecked
            HomeActivity.isTriggered = true
        } else if(tag == "key_display_photo") {
            PrefUtil.displayPhoto = isChecked
            HomeActivity.isTriggered = true
        } else if(tag == "key_format_phone") {
            PrefUtil.formatPhoneNumber = isChecked
            HomeActivity.isTriggered = true
        }
    }

    override fun getViewBinding() = ActivityAppearanceBinding.inflate(layoutInflater)

    inner class MenuAdapter(menu: ArrayList<PrefMenu>) : KRVAdapter<ItemPrefMenuBinding, PrefMenu>(menu) {
        override fun getInflater(parent: ViewGroup, viewType: Int) = ItemPrefMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun onBind(binder: Binder) {
            with(binder.binding) {
                textViewTitle.text = binder.item.title
                textViewSummary.text = binder.item.summary
                // An empty summary hides the summary view.
                textViewSummary.visible(binder.item.summary.isNotEmpty())
                lytMenu.setOnClickListener {
                    onMenuItemClicked(binder.item.tag)
                }
                checkBoxOption.visibleIn(binder.item.isCheckBox)
                // Only the three toggle tags set a checked state here, from the saved preference.
                when (binder.item.tag) {
                    "key_count_merged_calls" -> checkBoxOption.isChecked = PrefUtil.showCountMergedCalls
                    "key_display_photo" -> checkBoxOption.isChecked = PrefUtil.displayPhoto
                    "key_format_phone" -> checkBoxOption.isChecked = PrefUtil.formatPhoneNumber
                }
                // A click listener, rather than a checked-change listener, keeps the bind-time
                // isChecked assignment above from writing preferences. By the time it runs the
                // click has already flipped the box, so isChecked is the new value.
                checkBoxOption.setOnClickListener {
                    onCheckedChanged(binder.item.tag, checkBoxOption.isChecked)
                }
            }
        }
    }
}

/*
 * Builds PrefMenu rows from the stored preferences and shows them through MenuAdapter; a tap
 * either flips a checkbox setting or opens a choice dialog whose result is written to PrefUtil.
 * Dialog choices rebuild the adapter from getMenu so the summaries show the new value, while a
 * theme change recreates the whole screen instead. A theme that needs pro is parked in
 * PrefUtil.clickedThemeIndex while the purchase runs, and onCheckSubscription applies it once
 * isProActive turns true. Rows reach their actions only through their tag strings, so getMenu,
 * onMenuItemClicked, onCheckedChanged and the adapter must use the same tags.
 */
package com.cyrelix.app.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelix.app.R
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.base.KRVAdapter
import com.cyrelix.app.databinding.ActivityMenuBinding
import com.cyrelix.app.databinding.ItemPrefMenuBinding
import com.cyrelix.app.ext.checkCrystalLayout
import com.cyrelix.app.ext.inAppSubscription
import com.cyrelix.app.ext.visible
import com.cyrelix.app.ext.visibleIn
import com.cyrelix.app.model.PrefMenu
import com.cyrelix.app.utils.DialogDialer
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil

/**
 * The preferences: one row per user setting, plus Appearance and About. Every change sets
 * HomeActivity.isTriggered so Home knows its settings moved.
 */
class MenuActivity : KBaseActivity<ActivityMenuBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkCrystalLayout(binding.crystalLayoutGroup, binding.mainImage)
        initViews()
    }

    private fun initViews() {
        binding.toolbar.title = getString(R.string.dialer_preferences)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left_vector)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.recViewMenu.layoutManager = LinearLayoutManager(this)
        // The adapter holds its own list from getMenu, so a changed setting shows only after a new
        // adapter is set.
        binding.recViewMenu.adapter = MenuAdapter(getMenu())
    }

    /**
     * Any one of the three flags is enough: a bought pro version, an active subscription or the
     * temporary pro access.
     */
    private fun isProActive() =
        inAppSubscription.isProVersion || inAppSubscription.isSubscribed || PrefUtil.isTempProActive

    private fun onMenuItemClicked(tag: String) {
        when (tag) {
            "key_theme" -> {
                // The dialog opens on the stored theme, and position is the tapped index into
                // LocaleManager.getThemes.
                DialogDialer.showDialog(
                    context = this,
                    title = getString(R.string.str_theme),
                    arrList = LocaleManager.getThemes(this),
                    defIndex = PrefUtil.defThemeIndex
                ) { dialogInterface: DialogInterface, position ->
                    dialogInterface.dismiss()
                    // Themes other than the default are for pro and temp-pro users; others are
                    // offered pro, and the theme is applied once onCheckSubscription finds it.
                    if (position == DEFAULT_THEME || isProActive()) {
                        applyTheme(position)
                    } else {
                        // The index is stored before buyCyreLixPro so that it is still known when
                        // onCheckSubscription runs.
                        PrefUtil.clickedThemeIndex = position
                        buyCyreLixPro()
                    }
                }
            }
            "key_appearance" -> startActivity(Intent(this, AppearanceActivity::class.java))
            "key_t9_language" -> {
                val languages = resources.getStringArray(R.array.t9_locale_entries)
                DialogDialer.showDialog(
                    context = this,
                    title = getString(R.string.t9_language),
                    arrList = languages,
                    defIndex = PrefUtil.defT9LanguageIndex
                ) { dialogInterface: DialogInterface, position ->
                    dialogInterface.dismiss()
                    // Index and code come from two parallel arrays, so t9_locale_entries and
                    // t9_locale_values must list languages in the same order; position 2 stores
                    // entry 2's index and value 2's code.
                    PrefUtil.defT9LanguageIndex = position
                    PrefUtil.t9LanguageCode = resources.getStringArray(R.array.t9_locale_values)[position]
                    onSettingChanged()
                }
            }
            "key_right_swipe" -> {
                DialogDialer.showDialog(
                    context = this,
                    title = getString(R.string.right_swipe_action),
                    arrList = LocaleManager.getSwipeActions(this),
                    defIndex = PrefUtil.rightSwipeActionIndex
                ) { dialogInterface: DialogInterface, position ->
                    dialogInterface.dismiss()
                    // Both swipe rows store an index into the same LocaleManager.getSwipeActions
                    // list, which getMenu reads back for their summaries.
                    PrefUtil.rightSwipeActionIndex = position
                    onSettingChanged()
                }
            }
            "key_left_swipe" -> {
                DialogDialer.showDialog(
                    context = this,
                    title = getString(R.string.left_swipe_action),
                    arrList = LocaleManager.getSwipeActions(this),
                    defIndex = PrefUtil.leftSwipeActionIndex
                ) { dialogInterface: DialogInterface, position ->
                    dialogInterface.dismiss()
                    PrefUtil.leftSwipeActionIndex = position
                    onSettingChanged()
                }
            }
            "key_about" -> startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    private fun onCheckedChanged(tag: String, isChecked: Boolean) {
        when (tag) {
            "key_merge_number" -> PrefUtil.mergeNumber = isChecked
            "key_haptic_feedback" -> PrefUtil.hapticFeedback = isChecked
            "key_full_screen" -> PrefUtil.alwaysShowFullscreen = isChecked
            "key_block_hidden" -> PrefUtil.blockHiddenNumbers = isChecked
            "key_block_unknown" -> PrefUtil.blockUnknownNumbers = isChecked
        }
        // Set on every call, whatever the tag, so Home is told even when no branch above matched.
        HomeActivity.isTriggered = true
    }

    private fun applyTheme(position: Int) {
        // The index is saved before recreate so the rebuilt screen starts in the new theme.
        PrefUtil.defThemeIndex = position
        HomeActivity.isTriggered = true
        // Recreating draws this screen in the new theme at once.
        recreate()
    }

    private fun onSettingChanged() {
        // A new adapter redraws every summary; checkbox changes skip this because the box already
        // shows its new state.
        HomeActivity.isTriggered = true
        binding.recViewMenu.adapter = MenuAdapter(getMenu())
    }

    override fun onCheckSubscription() {
        super.onCheckSubscription()
        // A pro theme chosen before buying or watching the ad is applied once pro is active.
        val clickedTheme = PrefUtil.clickedThemeIndex
        // The pending index is cleared before applyTheme so the stored choice is used only once,
        // and the return skips the adapter rebuild because recreate builds the screen again.
        if (clickedTheme != DEFAULT_THEME && isProActive()) {
            PrefUtil.clickedThemeIndex = DEFAULT_THEME
            applyTheme(clickedTheme)
            return
        }
        binding.recViewMenu.adapter = MenuAdapter(getMenu())
    }

    /**
     * Rows in display order; a stored index outside its list throws here.
     */
    private fun getMenu(): ArrayList<PrefMenu> {
        val menu = ArrayList<PrefMenu>()
        // Fetched once and shared by both swipe rows.
        val swipeActions = LocaleManager.getSwipeActions(this)
        menu.add(PrefMenu("key_theme", getString(R.string.str_theme), LocaleManager.getThemes(this)[PrefUtil.defThemeIndex]))
        menu.add(PrefMenu("key_appearance", getString(R.string.dialer_appearance), ""))
        menu.add(PrefMenu("key_t9_language", getString(R.string.t9_language), resources.getStringArray(R.array.t9_locale_entries)[PrefUtil.defT9LanguageIndex]))
        menu.add(PrefMenu("key_right_swipe", getString(R.string.right_swipe_action), swipeActions[PrefUtil.rightSwipeActionIndex]))
        menu.add(PrefMenu("key_left_swipe", getString(R.string.left_swipe_action), swipeActions[PrefUtil.leftSwipeActionIndex]))
        menu.add(PrefMenu("key_merge_number", getString(R.string.str_merge_number), getString(R.string.str_merge_number_summary), true))
        menu.add(PrefMenu("key_haptic_feedback", getString(R.string.str_haptic_feedback), getString(R.string.str_haptic_feedback_vibrate), true))
        menu.add(PrefMenu("key_full_screen", "Always show full screen", "Show incoming calls on the full screen", true))
        menu.add(PrefMenu("key_block_hidden", "Block hidden numbers", "Reject calls that show no number", true))
        menu.add(PrefMenu("key_block_unknown", "Block unknown numbers", "Reject calls from numbers not in your contacts", true))
        menu.add(PrefMenu("key_about", getString(R.string.dialer_about), ""))
        return menu
    }

    override fun getViewBinding() = ActivityMenuBinding.inflate(layoutInflater)

    inner class MenuAdapter(menu: ArrayList<PrefMenu>) : KRVAdapter<ItemPrefMenuBinding, PrefMenu>(menu) {
        override fun getInflater(parent: ViewGroup, viewType: Int) =
            ItemPrefMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun onBind(binder: Binder) {
            with(binder.binding) {
                textViewTitle.text = binder.item.title
                textViewSummary.text = binder.item.summary
                // The summary line is hidden for rows with an empty summary, such as Appearance
                // and About.
                textViewSummary.visible(binder.item.summary.isNotEmpty())
                checkBoxOption.visibleIn(binder.item.isCheckBox)
                // The tick is read from PrefUtil on every bind, so a reused row never keeps
                // another row's state.
                when (binder.item.tag) {
                    "key_merge_number" -> checkBoxOption.isChecked = PrefUtil.mergeNumber
                    "key_haptic_feedback" -> checkBoxOption.isChecked = PrefUtil.hapticFeedback
                    "key_full_screen" -> checkBoxOption.isChecked = PrefUtil.alwaysShowFullscreen
                    "key_block_hidden" -> checkBoxOption.isChecked = PrefUtil.blockHiddenNumbers
                    "key_block_unknown" -> checkBoxOption.isChecked = PrefUtil.blockUnknownNumbers
                }
                lytMenu.setOnClickListener {
                    // A checkbox row toggles on a tap anywhere in the row.
                    if (binder.item.isCheckBox) {
                        // The box is flipped in code first, so onCheckedChanged receives the new
                        // value.
                        checkBoxOption.isChecked = !checkBoxOption.isChecked
                        onCheckedChanged(binder.item.tag, checkBoxOption.isChecked)
                    } else {
                        onMenuItemClicked(binder.item.tag)
                    }
                }
                checkBoxOption.setOnClickListener {
                    // By the time this listener runs the CheckBox has already toggled itself, so
                    // isChecked holds the new value and is not flipped again.
                    onCheckedChanged(binder.item.tag, checkBoxOption.isChecked)
                }
            }
        }
    }
}

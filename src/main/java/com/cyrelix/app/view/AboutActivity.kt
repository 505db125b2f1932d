/*
 * Shows a list of three document entries (privacy policy, terms of use, about) and opens each one
 * in an AboutFragment dialog when it is tapped. onCreate runs the crystal-layout check and then
 * initViews, which attaches a vertical LinearLayoutManager and a MenuAdapter built from getMenu. A
 * row tap goes from the inner adapter back to onMenuItemClicked, which maps the row's tag to a URL
 * and a localized title. onCheckSubscription replaces the adapter with one built from a fresh
 * menu.
 */
package com.cyrelix.app.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelix.app.R
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.base.KRVAdapter
import com.cyrelix.app.databinding.ActivityAboutBinding
import com.cyrelix.app.databinding.ItemPrefMenuBinding
import com.cyrelix.app.ext.checkCrystalLayout
import com.cyrelix.app.ext.visible
import com.cyrelix.app.ext.visibleIn
import com.cyrelix.app.model.PrefMenu
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.ArrayList

class AboutActivity : KBaseActivity<ActivityAboutBinding>() {

	private lateinit var remoteConfig: FirebaseRemoteConfig

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		checkCrystalLayout(binding.crystalLayoutGroup, binding.mainImage)
		initViews()
	}

	private fun initViews() {
		remoteConfig = FirebaseRemoteConfig.getInstance()
		binding.recViewAboutMenu.layoutManager = LinearLayoutManager(this)
		binding.recViewAboutMenu.adapter = MenuAdapter(getMenu())
	}

	/**
	 * Tags must match the ones created in getMenu; a tag with no branch falls through the when and
	 * does nothing.
	 */
	private fun onMenuItemClicked(tag: String) {

		when (tag) {
			"key_terms_use" -> {

				val title =
					getString(R.string.term_of_use)

				// Each branch shows a new dialog under the same "dialog" fragment tag.
				AboutFragment(
					"https://vendor.example/app/dialer/terms.html",
					title
				).show(supportFragmentManager, "dialog")
			}
			"key_about" -> {

				val title = getString(R.string.str_about)

				AboutFragment(
					"https://vendor.example/app/dialer/about.html",
					title
				)
					.show(supportFragmentManager, "dialog")
			}
			"key_privacy_policy" -> {
				val title =
					getString(R.string.str_privacy_policy)

				AboutFragment(
					"https://vendor.example/app/dialer/privacy.html",
					title
				).show(supportFragmentManager, "dialog")

			}
		}
	}

	override fun onCheckSubscription() {
		super.onCheckSubscription()
		binding.recViewAboutMenu.adapter = MenuAdapter(getMenu())
	}

	/**
	 * The order of the add calls sets the row order: privacy policy, then terms of use, then
	 * about. Every summary is an empty string, so onBind hides the summary view.
	 */
	private fun getMenu(): ArrayList<PrefMenu> {

		val menu = arrayListOf<PrefMenu>()

		menu.add(
			PrefMenu(
				"key_privacy_policy",
				getString(R.string.str_privacy_policy),
				""
			)
		)

		menu.add(
			PrefMenu(
				"key_terms_use",
				getString(R.string.term_of_use),
				""
			)
		)

		menu.add(
			PrefMenu(
				"key_about",
				getString(R.string.str_about),
				""
			)
		)

		return menu
	}

	override fun getViewBinding() = ActivityAboutBinding.inflate(layoutInflater)

	inner class MenuAdapter(menu: ArrayList<PrefMenu>) :
		KRVAdapter<ItemPrefMenuBinding, PrefMenu>(menu) {

		override fun getInflater(parent: ViewGroup, viewType: Int) =
			ItemPrefMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

		// The click listener captures this binder's item, so a tap reports the tag of the row
		// bound here.
		override fun onBind(binder: KRVAdapter<ItemPrefMenuBinding, PrefMenu>.Binder) {
			binder.binding.apply {
				textViewTitle.text = binder.item.title
				textViewSummary.text = binder.item.summary
				textViewSummary.visible(binder.item.summary.isNotEmpty())
				lytMenu.setOnClickListener {
					onMenuItemClicked(binder.item.tag)
				}
				checkBoxOption.visibleIn(binder.item.isCheckBox)
			}
		}

	}
}

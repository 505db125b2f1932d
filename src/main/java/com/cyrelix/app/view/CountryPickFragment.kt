/*
 * Lets the user pick a country from a full-height bottom sheet. Countries come from JSONParser,
 * sorted by name, and typing in the search field filters the adapter. Tapping a row hands that
 * country to the listener and closes the sheet. Once the dialog is shown, onCreateDialog expands
 * the sheet and locks dragging; onStart stretches it to the parent's height. onDismiss clears the
 * search text so the next showing starts unfiltered.
 */
package com.cyrelix.app.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.cyrelix.app.databinding.FragmentCountryPickBinding
import com.cyrelix.app.utils.Country
import com.cyrelix.app.utils.CountryPickerAdapter
import com.cyrelix.app.utils.JSONParser
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CountryPickFragment() : BottomSheetDialogFragment(), TextWatcher {
    /**
     * The list and listener exist only when built with this constructor, so a fragment re-created
     * through the empty one has no listener to call and closes in onCreate.
     */
    constructor(activity: Activity, listener: CountryPickListener) : this() {
        countries.addAll(JSONParser.countries(activity, true))
        // Sorting ignores case, and sortWith is stable, so names that differ only in case keep
        // their loaded order.
        countries.sortWith { o1, o2 ->
            o1?.name?.compareTo(o2?.name!!, ignoreCase = true)!!
        }
        this.listener = listener
    }

    private lateinit var binding: FragmentCountryPickBinding
    private lateinit var listener: CountryPickListener
    private val countries = ArrayList<Country>()
    private lateinit var adapter:CountryPickerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::listener.isInitialized) dismiss()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCountryPickBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onStart() {
        super.onStart()
        // Resizing is skipped when the activity is closing or the fragment has no dialog.
        if (!requireActivity().isFinishing && dialog != null) {
            val bottomSheet =
                dialog!!.findViewById<View>(R.id.design_bottom_sheet)
            // MATCH_PARENT makes the sheet fill the screen instead of wrapping its content; if the
            // sheet view is not found, nothing changes.
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter holds this same list, so the list must be filled before the view is built; a
        // pick forwards the item and then closes the sheet.
        adapter = CountryPickerAdapter(countries){
            listener.onPick(it!!)
            this.dismiss()
        }
        // The fragment is its own TextWatcher, so each edit reaches onTextChanged.
        binding.editTextSearchCountry.addTextChangedListener(this)
        binding.revViewCountry.layoutManager = LinearLayoutManager(requireContext())
        binding.revViewCountry.adapter = adapter

        binding.btnBack.setOnClickListener {
            this.dismiss()
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog: BottomSheetDialog = BottomSheetDialog(requireContext())
        // handle bottom sheet default behavior
        bottomSheetDialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // With dragging off, the state set to expanded and collapse skipped, the sheet
                // opens fully and cannot be dragged to half height.
                sheetBehavior.isDraggable = false
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true // make bottom sheet hideable

            }
        }
        return bottomSheetDialog
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
         // Each change refilters with the whole current text, not just the edited span.
         adapter.filter.filter(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the field fires onTextChanged, which reruns the filter with an empty query.
        binding.editTextSearchCountry.text.clear()
    }

    /**
     * The host implements this to receive the chosen country.
     */
    interface CountryPickListener {
        fun onPick(country: Country)
    }

}

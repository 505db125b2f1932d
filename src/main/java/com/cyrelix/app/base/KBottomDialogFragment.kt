/*
 * Base bottom sheet that builds its view binding once in onCreate, returns the binding's root from
 * onCreateView, and styles the sheet each time it shows. Subclasses supply the binding and choose
 * FULL, which stretches the sheet to the full height, or WRAP, which keeps the sheet's own height;
 * both open expanded and cannot be dragged.
 */
package com.cyrelix.app.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cyrelix.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class KBottomDialogFragment<VBinding: ViewBinding>: BottomSheetDialogFragment() {
    protected lateinit var binding: VBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is made before onCreateView reads it, so getViewBinding must inflate without
        // the container, and binding must not be read before onCreate.
        binding = getViewBinding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialog)

        // Runs on every show; if the design_bottom_sheet view is not found, the sheet keeps its
        // default behavior.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                 if(getBottomStyle() == BottomStyle.FULL){
                    val bottomSheetBehavior = BottomSheetBehavior.from(it)
                    bottomSheetBehavior.isDraggable = false
                    val layoutParams = it.layoutParams
                    // MATCH_PARENT on the sheet's own params makes it fill the dialog, and
                    // STATE_EXPANDED then opens it fully.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams = layoutParams
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }else {
                    val bottomSheetBehavior = BottomSheetBehavior.from(it)
                     bottomSheetBehavior.isDraggable = false
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // skipCollapsed together with isHideable lets the sheet go straight from
                    // expanded to hidden, with no collapsed stop.
                    BottomSheetBehavior.from(it).skipCollapsed = true
                     BottomSheetBehavior.from(it).isHideable = true
                }
            }


        }

        val dialogWindow = dialog.window
        dialogWindow?.let {
            // A transparent window background leaves only the sheet's own drawable visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog

    }

    protected abstract fun getViewBinding(): VBinding
    protected abstract fun getBottomStyle(): BottomStyle
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }
    enum class BottomStyle {
        FULL, WRAP
    }
}

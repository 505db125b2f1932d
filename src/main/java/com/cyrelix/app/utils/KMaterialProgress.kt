package com.cyrelix.app.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.cyrelix.app.databinding.DailogProgressBinding

/**
 * A progress indicator on dailog_progress that the user cannot cancel; the caller dismisses it.
 */
class KMaterialProgress(activity: Activity) : Dialog(activity) {

    private val binding = DailogProgressBinding.inflate(activity.layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back press and outside taps cannot close it.
        setCancelable(false)
        // The transparent window lets only the layout's own shape show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

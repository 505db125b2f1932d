package com.cyrelix.app.view

import android.os.Bundle
import android.view.View
import com.cyrelix.app.R
import com.cyrelix.app.base.KBottomDialogFragment
import com.cyrelix.app.databinding.FragmentWhatsappDialogBinding
import com.cyrelix.app.ext.normalizeWhatsAppNumber
import com.cyrelix.app.ext.visible
import com.cyrelix.app.utils.Country
import com.cyrelix.app.utils.PrefUtil
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Lets the user check the number and its country before a WhatsApp chat. onClick gets the number
 * in international digits without '+', as the WhatsApp send URI takes it.
 */
class WhatsAppDialogFragment(
    private var phoneNo: String = "",
    private val onClick: (String, WhatsAppDialogFragment) -> Unit = { _, _ -> }
) : KBottomDialogFragment<FragmentWhatsappDialogBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, the dialog has lost its number and its caller's callback.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textViewTitle.text = getString(R.string.str_send_whatsapp)
        // The number the caller passed in is shown for editing.
        binding.editTextMobileNo.setText(phoneNo)
        binding.textViewError.visible(false)
        showCountry(PrefUtil.defCountry)

        // The picked country becomes the default for later dialogs and number formatting.
        binding.layoutSelectCountry.setOnClickListener {
            CountryPickFragment(requireActivity(), object : CountryPickFragment.CountryPickListener {
                override fun onPick(country: Country) {
                    PrefUtil.defCountry = country
                    PrefUtil.isDefCountrySaved = true
                    showCountry(country)
                }
            }).show(parentFragmentManager, "country-pick")
        }

        binding.textViewDiscard.setOnClickListener {
            dismiss()
        }

        binding.textViewSave.setOnClickListener {
            val number = binding.editTextMobileNo.text.toString().trim()
            // Any text with at least one digit passes. One without digits shows the error and
            // onClick isn't called.
            if (number.filter(Char::isDigit).isEmpty()) {
                binding.textViewError.text = getString(R.string.invalid_phone_no)
                binding.textViewError.visible(true)
            } else {
                binding.textViewError.visible(false)
                // The dialog stays open. onClick gets the fragment so it can dismiss it.
                onClick(getInternationalNumber(number), this)
            }
        }
    }

    private fun showCountry(country: Country) {
        binding.textViewDialCode.text = country.dialCode
        binding.txtViewCountry.text = country.name
    }

    /**
     * A number written with its own country code keeps it; a national number gets the selected
     * country's dial code in place of its leading zeros.
     */
    private fun getInternationalNumber(number: String): String {
        // The default is read when Save is tapped, so a country just picked applies.
        val country = PrefUtil.defCountry
        return try {
            val phoneUtil = PhoneNumberUtil.createInstance(requireContext())
            // For example, "(212) 555-1234" with the US gives "+12125551234" in E.164, and
            // "12125551234" once the '+' is removed.
            phoneUtil.format(
                phoneUtil.parse(number, country.iso),
                PhoneNumberUtil.PhoneNumberFormat.E164
            ).removePrefix("+")
        } catch (e: Exception) {
            // When parsing fails, a number starting with '+' keeps only its digits. For example,
            // "+44 20 7946" gives "44207946".
            val digits = number.filter(Char::isDigit)
            if (number.startsWith("+")) digits
            else country.dialCode.removePrefix("+") + normalizeWhatsAppNumber(digits)
        }
    }

    override fun getViewBinding() = FragmentWhatsappDialogBinding.inflate(layoutInflater)

    override fun getBottomStyle() = BottomStyle.WRAP
}

/*
 * Shows a web page under a title in a full-height bottom dialog. The page address and title go
 * into the fragment arguments at construction and are read back through getters. onViewCreated
 * sets the title, then posts the WebView setup: JavaScript, a default font size taken from the
 * saved text size preference, and an error client, before loading the page. Load errors show as
 * toasts: a no-internet message when the network check fails, otherwise the WebView's own error
 * description.
 */
package com.cyrelix.app.view

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.cyrelix.app.R
import com.cyrelix.app.base.KBottomDialogFragment
import com.cyrelix.app.databinding.FragmentAboutBinding
import com.cyrelix.app.ext.isNetworkAvailable
import com.cyrelix.app.ext.makeToast
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.getFontSizesList

/**
 * Both defaults are empty, so a fragment built without a page loads an empty URL with a blank
 * title.
 */
class AboutFragment(webViewUrl: String = "", aboutTitle: String = "") : KBottomDialogFragment<FragmentAboutBinding>() {

    init {
        // Kept in the arguments, which the system hands back to a fragment that it re-creates.
        arguments = bundleOf("url" to webViewUrl, "title" to aboutTitle)
    }

    /**
     * Both getters re-read the bundle on every access instead of keeping the constructor values,
     * so they always reflect the current arguments.
     */
    private val webViewUrl get() = requireArguments().getString("url").orEmpty()
    private val aboutTitle get() = requireArguments().getString("title").orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(isAdded) {
            // The saved index must lie within the text size list, or the lookup throws; the label
            // found is then matched against font size entries below.
            val textSizeItem = LocaleManager.getTextSizeItems(requireActivity())[PrefUtil.defTextSizeIndex]
            binding.textViewTitle.text = aboutTitle
            binding.webView.apply {
                // Posting moves the setup and loadUrl to the view's message queue, so they run
                // after onViewCreated has returned.
                post {
                    settings.javaScriptEnabled = true
                    // The first font size entry whose type equals the chosen label supplies
                    // headingFont; if no entry matches, [0] throws.
                    settings.defaultFontSize = getFontSizesList(requireContext()).filter {
                        it.type == textSizeItem
                    }[0].headingFont.toInt()
                    webViewClient = object : WebViewClient() {

                        @Suppress("DEPRECATION")
                        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

                            // If the fragment is no longer attached, requireActivity throws and
                            // the error is dropped with no toast.
                            val hasNetworkConnection = try {
                                requireActivity().isNetworkAvailable()
                            } catch (e: Exception) {
                                return
                            }

                            try {
                                if (!hasNetworkConnection) {
                                    requireActivity().makeToast(requireActivity().getString(R.string.no_internet_available))
                                } else {
                                    requireActivity().makeToast(description)
                                }
                            } catch (e: java.lang.Exception) {
                                return
                            }
                        }

                        // This overload forwards to the older one, so both callbacks share the
                        // same toast logic.
                        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                            try {
                                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
                            } catch (e: Exception) {
                                return
                            }
                        }
                    }
                    loadUrl(webViewUrl)
                }
            }
        }
    }

    override fun getViewBinding() = FragmentAboutBinding.inflate(layoutInflater)

    override fun getBottomStyle() = BottomStyle.FULL

    override fun onResume() {
        super.onResume()
        if(isAdded) {

        }
    }

}

/*
 * Pairs an optional label with a formatted number and that number's original text.
 */
package com.cyrelix.app.model

data class ContactNumberWithLabel(
    var label: String? = "",
    var formattedNumber: String = "",
    var numberOriginal: String = ""
)

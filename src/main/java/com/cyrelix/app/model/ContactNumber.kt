/*
 * Holds one phone entry of a contact, with type, label and number forms.
 */
package com.cyrelix.app.model

data class ContactNumber(
    var type: Int = -1,
    var label: String? = "",
    var number: String = "",
    var numberOriginal: String = ""
)

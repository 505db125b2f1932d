package com.cyrelix.app.utils

/**
 * A country of the picker: ISO code (e.g. "DE"), English name, dial code with its plus (e.g.
 * "+49") and the flag emoji built from the ISO code.
 */
data class Country(
    var iso: String = "",
    var name: String = "",
    var dialCode: String = "",
    var flag: String = ""
)

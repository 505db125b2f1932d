package com.cyrelix.app.model

/**
 * The caller shown during a call: name, photo, number and number label.
 */
data class CallContact(
    var name: String,
    var photoUri: String,
    var number: String,
    var numberLabel: String
)

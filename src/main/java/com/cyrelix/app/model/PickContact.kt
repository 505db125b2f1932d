package com.cyrelix.app.model

/**
 * A contact offered in the pick-contact list, by contactId, name and photo.
 */
data class PickContact(
    val contactId: Int,
    val name: String,
    val photoUri: String
)

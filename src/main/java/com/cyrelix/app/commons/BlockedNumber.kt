/*
 * Immutable record that pairs an id with a blocked number held in three string forms.
 */
package com.cyrelix.app.commons

data class BlockedNumber(val id: Long, val number: String, val normalizedNumber: String, val numberToCompare: String)

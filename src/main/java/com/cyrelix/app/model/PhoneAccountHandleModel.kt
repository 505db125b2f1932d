/*
 * Immutable value that holds a package name, a class name and an id string together.
 */
package com.cyrelix.app.model

data class PhoneAccountHandleModel(
    val packageName: String,
    val className: String,
    val id: String
)

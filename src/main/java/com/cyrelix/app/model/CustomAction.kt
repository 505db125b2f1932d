/*
 * Immutable action entry that pairs an integer id, a title and an integer icon value.
 */
package com.cyrelix.app.model

data class CustomAction(
    val id: Int,
    val title: String,
    val icon: Int
)

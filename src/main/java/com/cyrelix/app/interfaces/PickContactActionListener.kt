/*
 * Reports the contactId and name of the contact tapped.
 */
package com.cyrelix.app.interfaces

interface PickContactActionListener {
    fun onContactItemClicked(contactId: Int, name: String)
}

/*
 * Orders contacts so that those with more phone numbers come first, by comparing sizes in reverse.
 */
package com.cyrelix.app.model.repository

import com.cyrelix.app.model.Contacts

class ContactsByPhoneCountDescending : Comparator<Contacts> {
    override fun compare(left: Contacts, right: Contacts): Int {
        return right.phoneNumbers.size compareTo left.phoneNumbers.size
    }
}

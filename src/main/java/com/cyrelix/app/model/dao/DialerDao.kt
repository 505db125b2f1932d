package com.cyrelix.app.model.dao

import android.content.Context
import com.cyrelix.app.ext.D
import com.cyrelix.app.model.CallRecent
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.utils.PrefUtil
import io.paperdb.Book
import io.paperdb.Paper
import io.paperdb.PaperDbException

/**
 * Persists contacts, recent calls and a list of call-count numbers in four separate Paper books;
 * every public method catches PaperDbException, logs its message under daoTAG and falls back to
 * doing nothing, false, null or an empty list, so that exception never reaches callers.
 */
class DialerDao(val context: Context) {

    /**
     * Holds unmerged contacts keyed by each contact's defaultNumber, so the phone-number lookups
     * below can read an entry directly by that number.
     */
    private val singleContactsDao: Book = Paper.book(BOOK_SINGLE_CONTACTS)
    /**
     * Holds merged contacts keyed by contactId converted to a string; deleteContactById must
     * receive that same string form.
     */
    private val mergedContactsDao: Book = Paper.book(BOOK_MERGED_CONTACTS)
    private val callsCountListDao: Book = Paper.book(BOOK_CALLS_COUNT)
    private val recentCallsDao: Book = Paper.book(BOOK_RECENT_CALLS)
    private val daoTAG = "DialerDaoExceptionTAG"


    companion object {
        const val BOOK_SINGLE_CONTACTS = "book_single_contacts"
        const val BOOK_MERGED_CONTACTS = "book_merged_contacts"
        const val BOOK_RECENT_CALLS = "book_recent_calls_db"
        const val BOOK_CALLS_COUNT = "calls_count_list"
        const val KEY_CALLS_COUNT = "key_calls_count"
        const val KEY_BOOK_RECENT_CALLS = "key_book_recent_calls"
    }

    /**
     * The merged flag picks both the book and the key: a contact with contactId 42 goes into the
     * merged book under "42", otherwise it goes into the single book under its defaultNumber.
     * Writing an existing key replaces the stored contact.
     */
    suspend fun saveContact(contact: Contacts, merged: Boolean) {
        if (merged) {
            try {
                mergedContactsDao.write(contact.contactId.toString(), contact)
            } catch (ex: PaperDbException) {
                D(daoTAG, ex.localizedMessage ?: "Exception")
            }
        } else {
            try {
                singleContactsDao.write(contact.defaultNumber, contact)
            } catch (ex: PaperDbException) {
                D(daoTAG, ex.localizedMessage ?: "Exception")
            }
        }
    }

    suspend fun deleteAllContacts() {
        try {
            // Both books are destroyed when either of them holds entries.
            if (mergedContactsDao.getAllKeys().size > 0 || singleContactsDao.getAllKeys().size > 0) {
                singleContactsDao.destroy()
                mergedContactsDao.destroy()
            }
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")

        }

    }

    /**
     * Only the merged book is searched, so contacts saved with merged false are left untouched.
     */
    fun deleteContactById(contactId: String) {
        try {
            if (mergedContactsDao.contains(contactId))
                mergedContactsDao.delete(contactId)
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
        }
    }


    /**
     * The whole list is stored under one key, so each save replaces the previous list rather than
     * appending to it.
     */
    suspend fun saveRecentCallsList(recent: ArrayList<CallRecent>) {
        try {
            recentCallsDao.write(KEY_BOOK_RECENT_CALLS, recent)
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
        }
    }

    fun hasRecentCalls(): Boolean {
        return try {
            recentCallsDao.contains(KEY_BOOK_RECENT_CALLS)
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            false
        }
    }

    /**
     * Returns an empty list when nothing was saved, when the stored value reads as null, or when
     * Paper fails.
     */
    suspend fun getRecentCallsList(): ArrayList<CallRecent> {
        return try {
            if (hasRecentCalls())
                recentCallsDao.read(KEY_BOOK_RECENT_CALLS) ?: arrayListOf()
            else
                arrayListOf()
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            arrayListOf()
        }
    }

    suspend fun saveCallsCountNumbersList(callsCountList: ArrayList<String>) {
        try {
            callsCountListDao.write(KEY_CALLS_COUNT, callsCountList)
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
        }
    }

    fun hasCallsCountNumbers(): Boolean {
        return try {
            callsCountListDao.contains(KEY_CALLS_COUNT)
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            false
        }
    }

    /**
     * Destroying the book drops everything in it, not only KEY_CALLS_COUNT; the call is skipped
     * when that key is absent.
     */
    suspend fun deleteCallCounts() {
        try {
            if (hasCallsCountNumbers())
                callsCountListDao.destroy()
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
        }
    }

    /**
     * The list starts empty, so a missing key, a null read or a failure all return an empty list.
     */
    suspend fun getCallsCountNumbersList(): ArrayList<String> {
        var callCountList = ArrayList<String>()
        try {
            if (hasCallsCountNumbers())
                callCountList = callsCountListDao.read(KEY_CALLS_COUNT) ?: arrayListOf()
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            callCountList = arrayListOf()
        }
        return callCountList
    }

    /**
     * Unlike deleteAllContacts, this is true only when both books hold at least one entry, so
     * having only merged or only single contacts counts as having none.
     */
    fun hasContacts(): Boolean {
        return try {
            mergedContactsDao.getAllKeys().size > 0 && singleContactsDao.getAllKeys().size > 0
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            false
        }

    }

    /**
     * When getAllContactNumbers is true, the single book is always read; otherwise
     * PrefUtil.mergeNumber decides, and false also selects the single book.
     */
    suspend fun getContacts(getAllContactNumbers: Boolean): ArrayList<Contacts> {
        return try {
            if (getAllContactNumbers)
                getUnMergedContacts()
            else {
                if (!PrefUtil.mergeNumber)
                    getUnMergedContacts()
                else
                    getMergedContacts()
            }
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            arrayListOf()
        }
    }

    private suspend fun getMergedContacts(): ArrayList<Contacts> {
        val contactList = ArrayList<Contacts>()
        try {
            val keys = mergedContactsDao.getAllKeys()
            // Each key is checked again before reading, and a null read is skipped. Any exception
            // discards the contacts gathered so far and returns an empty list.
            keys.forEach { key ->
                if (mergedContactsDao.contains(key)) {
                    val contact = mergedContactsDao.read<Contacts>(key)
                    if (contact != null)
                        contactList.add(contact)
                }
            }
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            return arrayListOf()
        }
        return contactList
    }

    fun getUnMergedContacts(): ArrayList<Contacts> {
        val contactList = ArrayList<Contacts>()
        try {
            val keys = singleContactsDao.getAllKeys()
            // As in the merged scan, a failure partway through returns an empty list rather than a
            // partial one.
            keys.forEach { key ->
                if (singleContactsDao.contains(key)) {
                    val contact = singleContactsDao.read<Contacts>(key)
                    if (contact != null)
                        contactList.add(contact)
                }
            }
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            return arrayListOf()
        }
        return contactList
    }


    /**
     * Only the single book is consulted, because its keys are phone numbers; null means no entry,
     * a null read or a Paper failure.
     */
    suspend fun getContactNameByPhoneNumber(defaultNumber: String): String? {
        var contact: Contacts?
        try {
            if (singleContactsDao.contains(defaultNumber)) {
                contact = singleContactsDao.read(defaultNumber)
                if (contact != null)
                    return contact.name
            }
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            return null
        }
        return null
    }

    /**
     * Returns the stored contact or null, using the same single-book lookup as
     * getContactNameByPhoneNumber.
     */
    fun getContactByPhoneNumber(defaultNumber: String): Contacts? {
        return try {
            if (singleContactsDao.contains(defaultNumber))
                singleContactsDao.read(defaultNumber)
            else
                null
        } catch (ex: PaperDbException) {
            D(daoTAG, ex.localizedMessage ?: "Exception")
            null
        }
    }


}

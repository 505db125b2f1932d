/*
 * Reads the device call log and contacts provider, reshapes the rows into CallRecent and Contacts
 * models, and stores them through DialerDao. fetchRecent walks the last 30 days of calls, keeps
 * one entry per number, and adds names, photos, labels and call frequencies from the contacts and
 * call counts that were already stored. fetchContacts runs getContacts and getCallCounts side by
 * side, merges names with numbers by raw contact id, drops duplicates, then rewrites the contact
 * table with one merged row per contact plus one row per number. Reads of stored data go straight
 * to the DAO, and safeDatabaseCall wraps an action with a retry while the database is locked.
 */
package com.cyrelix.app.model.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteReadOnlyDatabaseException
import android.provider.CallLog
import android.provider.CallLog.Calls
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.util.Log
import com.cyrelix.app.R
import com.cyrelix.app.ext.*
import com.cyrelix.app.model.CallHistory
import com.cyrelix.app.model.CallRecent
import com.cyrelix.app.model.ContactNumber
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.model.dao.DialerDao
import com.cyrelix.app.utils.TimeUtil
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class DialerRepository @Inject constructor(val context: Context) {
    val repoTAG = "dialerRepo"

    /**
     * Created directly from the same context rather than injected; every stored read and write in
     * this class goes through this one instance.
     */
    private var dialerDao = DialerDao(context)

    /**
     * getSimplifiedFormat uses this on every number read from the call log and contacts, so both
     * sources share one format before they are compared or counted.
     */
    val phoneUtil = PhoneNumberUtil.createInstance(context)

    suspend fun fetchRecent() {
        val cursor =
            context.recentCursorForPrevious30Days()
        // Loaded once before the loop and searched only when a call log row has no cached photo.
        val savedContacts =
            dialerDao.getUnMergedContacts()
        // Seconds of the last kept call; a later row whose time falls in the same second is
        // skipped below.
        var prevDate = 0
        val photoUris = HashMap<String, String>()

        val recents: ArrayList<CallRecent> = ArrayList()
        // Holds every formatted number met so far and is used to keep only the first row for each
        // number.
        val recentNumbers = ArrayList<String?>()
        try {
            cursor?.use {
                if (cursor.moveToFirst()) {
                    do {
                        // Rows with no number are skipped; continue inside a do-while jumps to the
                        // moveToNext condition, so the loop still advances.
                        val number = cursor.getStringValue(Calls.NUMBER) ?: continue
                        val formattedNumber = number.getSimplifiedFormat(phoneUtil)

                        val id = cursor.getIntValue(Calls._ID)
                        var name =
                            cursor.getStringValue(CallLog.Calls.CACHED_NAME)
                        val numberLabel =
                            cursor.getStringValue(CallLog.Calls.CACHED_NUMBER_LABEL)

                        // Only the first row for a number in cursor order becomes a CallRecent, so
                        // the cursor order decides which call of that number is shown; later rows
                        // are recorded and skipped.
                        if (recentNumbers.contains(formattedNumber)) {
                            recentNumbers.add(formattedNumber)
                            continue
                        }
                        recentNumbers.add(formattedNumber)

                        // When the call log has no cached name, the stored contacts are asked;
                        // getNameFromPhoneNumber returns the number itself when none matches.
                        if (name.isNullOrEmpty()) {
                            name = getNameFromPhoneNumber(formattedNumber)
                        }

                        var photoUri = ""
                        // On older releases photoUri stays empty; on Oreo and later the call log's
                        // cached photo comes first, then the per-number map, then a saved contact
                        // that holds the number.
                        if (isOreoPlus()) {
                            photoUri = cursor.getStringValue(CallLog.Calls.CACHED_PHOTO_URI) ?: ""
                            if (photoUri.isEmpty()) {
                                if (photoUris.containsKey(formattedNumber)) {
                                    photoUri = photoUris[formattedNumber] ?: ""
                                } else {
                                    val savedContact =
                                        savedContacts.find { it.doesContainPhoneNumber(formattedNumber) }
                                    if (savedContact != null) {
                                        photoUri = savedContact.photoUri
                                        photoUris[formattedNumber] = savedContact.photoUri
                                    }
                                }
                            }
                        }

                        val subscriptionId =
                            cursor.getStringValue("subscription_id")
                        val date = cursor.getLongValue(CallLog.Calls.DATE)
                        val type = cursor.getIntValue(CallLog.Calls.TYPE)
                        val duration =
                            cursor.getIntValue(CallLog.Calls.DURATION).getFormattedDuration()

                        // A duration that TimeUtil treats as empty means the call wasn't
                        // connected, which picks the unanswered wording below.
                        val isOngoing: Boolean = !TimeUtil.isTimeEmpty(duration)
                        // Outgoing calls read as outgoing with the duration or as not answered,
                        // and missed calls read as missed. Every other type, incoming included,
                        // reads as incoming with the duration or as rejected.
                        val callDirection = when (type) {
                            CallLog.Calls.OUTGOING_TYPE ->
                                if (isOngoing) {
                                    context.getString(R.string.outgoing, duration)
                                } else {
                                    context.getString(R.string.not_answered)
                                }

                            CallLog.Calls.MISSED_TYPE -> context.getString(R.string.missed)
                            else -> if (isOngoing) {
                                context.getString(R.string.incoming, duration)
                            } else {
                                context.getString(R.string.rejected)
                            }
                        }

                        // Milliseconds are cut to whole seconds, and a row in the same second as
                        // the last kept row is dropped. For example, a date of 5678901 ms gives
                        // 5678 s and a startTS of 5678000 ms, so the stored time loses its
                        // milliseconds.
                        val newDate = (date / 1000).toInt()
                        if (prevDate == newDate) continue
                        prevDate = newDate

                        val startTS = newDate * 1000L
                        val formattedDate =
                            startTS.getFormattedDate()

                        // Rebuilt for every row, this maps each available SIM's handle id to its
                        // label id so the row's subscription id can become a SIM id; a missing or
                        // unknown subscription gives -1.
                        val simLabels =
                            context.getAvailableSIMCardLabels().associate { Pair(it.handle.id, it.id) }

                        val simID = simLabels[subscriptionId] ?: -1

                        val savedContact =
                            getContactByPhoneNumber(formattedNumber)
                        // The call log's cached label wins; otherwise the label comes from the
                        // stored contact.
                        val callerLabel =
                            if (numberLabel.isNullOrEmpty()) getContactLabelFromNumber(formattedNumber) else numberLabel

                        // A saved contact supplies its stored frequency. With no stored call
                        // counts, any other number counts as 1. Otherwise the value is how often
                        // the number appears in the stored call-count list, so it is 3 when the
                        // number was called three times in the window.
                        val frequency = if (savedContact != null) {
                            savedContact.frequency
                        } else if (!hasCallCounts()) {
                            1
                        } else {
                            Collections.frequency(getCallsCountNumbersList(), formattedNumber)
                        }

                        val recent = CallRecent(
                            id,
                            formattedNumber,
                            number,
                            name,
                            photoUri,
                            type,
                            simID,
                            startTS,
                            formattedDate,
                            callDirection,
                            callerLabel,
                            frequency
                        )
                        recents.add(recent)
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            // Keep the calls read so far
        }

        // Runs even after an error or with a null cursor, so whatever was collected, possibly
        // nothing, is handed to the DAO.
        saveRecentCalls(recents)
    }

    /**
     * Runs the database action, retrying up to three times while the database is locked
     */
    suspend fun safeDatabaseCall(action: suspend () -> Unit): Boolean {
        // Three attempts in all. Each locked failure waits 100 ms, even after the last attempt,
        // and three locked failures in a row end in false.
        var retry = 3
        while (retry > 0) {
            try {
                action()
                return true
            } catch (e: SQLiteDatabaseLockedException) {
                retry--
                kotlinx.coroutines.delay(100)
            }  catch (re: SQLiteReadOnlyDatabaseException) { //if database readonly
                Log.e("DB_ERROR", "Read-only DB – skipping operation", re)
                return false
            }
            catch (e: Exception) {
                // Any other failure is logged and not retried; the caller only sees false.
                Log.e("DB_ERROR", "Unknown DB error", e)
                return false
            }
        }
        return false
    }

    suspend fun fetchCallLogsHistoryByName(
        contactName: String,
        phoneNo: String,
        isContactSaved: Boolean
    ): ArrayList<CallHistory> {
        // Moves onto the IO dispatcher and forwards to the overload that takes the saved flag
        // first; the argument order differs from this method's own parameters.
        return withContext(IO) {
                     this@DialerRepository.fetchCallLogsHistoryByName(isContactSaved, contactName, phoneNo)
        }
    }

    /**
     * The stored list holds one entry per call, and those repeats are what let
     * Collections.frequency act as a call count.
     */
    private suspend fun getCallsCountNumbersList(): ArrayList<String> {
        return dialerDao.getCallsCountNumbersList()
    }

    /*
        Get the Contact by phone Number
    */
    private fun getContactByPhoneNumber(formattedNumber: String): Contacts? {
        return dialerDao.getContactByPhoneNumber(formattedNumber)
    }

    /*
     Get the Contact Label   from phone Number
    */
    fun getContactLabelFromNumber(formattedNumber: String): String {
        // With no stored contact, the label is built for the mobile type with no custom label.
        val contact =
            getContactByPhoneNumber(formattedNumber)
        return context.getPhoneNumberLabel(
            phoneType = contact?.phoneType ?: CommonDataKinds.Phone.TYPE_MOBILE,
            contact?.phoneLabel
        )
    }

    /**
     * Get the Contacts from DB or phone
     * get Other Details
     */
    suspend fun fetchContacts() {
        // Both loads run at the same time on IO. Each async writes only its own variable, and
        // awaitAll makes both writes finish before the lists are read. getCallCounts also replaces
        // the stored call-count list as a side effect.
        withContext(IO) {
            var contactNumbers: ArrayList<Contacts> = ArrayList()
            var callCountNumbers: ArrayList<String> = ArrayList()

            // Fetch data asynchronously
            val jobs = listOf(
                async { contactNumbers = getContacts() },
                async { callCountNumbers = getCallCounts() }
            )
            // The table is cleared only after both loads finish, so the old rows stay in place
            // while the device is being read, and everything is then written fresh.
            jobs.awaitAll()
            // Clear the table
            dialerDao.deleteAllContacts()

            // Save all contact names
            for (contact in contactNumbers) {
                // The merged row's frequency starts at 1 and adds the calls to each of the
                // contact's numbers. For numbers A and B with the call-count list [A, A, B, C], it
                // is 1 + 2 + 1 = 4. These rows are saved with true.
                var freq = 1
                for (number in contact.phoneNumbers) //sum of count of all the number saved for it
                    freq += Collections.frequency(callCountNumbers, number.number.trim())

                contact.frequency = freq
                dialerDao.saveContact(contact, true)
            }


            // Save a row for each phone number of every contact
            for (contact in contactNumbers) {
                for (number in contact.phoneNumbers) {
                    // Each per-number row copies the contact's identity and full number list but
                    // takes this number as its default. Its frequency has no +1, so in the example
                    // above A gets 2 and B gets 1. These rows are saved with false.
                    val newContact = Contacts()
                    newContact.rawId = contact.rawId
                    newContact.contactId = contact.contactId
                    newContact.name = contact.name
                    newContact.nameDigits = contact.nameDigits
                    newContact.photoUri = contact.photoUri
                    newContact.defaultNumber = number.number
                    newContact.defaultNumberOriginal = number.numberOriginal
                    newContact.phoneType = number.type
                    newContact.phoneNumbers = contact.phoneNumbers
                    newContact.frequency = Collections.frequency(callCountNumbers, number.number.trim())
                    dialerDao.saveContact(newContact, false)
                }
            }
        }
    }

    /* Builds the contacts from contact names
        and from contact numbers
     */
    suspend fun getContacts(): ArrayList<Contacts> {
        // Name rows and number rows are read at the same time; each async writes its own variable,
        // and awaitAll joins them.
        return withContext(IO) {
            var contactNames: ArrayList<Contacts> = ArrayList()
            var contactNumbers: ArrayList<Contacts> = ArrayList()

            val jobs = listOf(
                async { contactNames = getContactNames() },
                async { contactNumbers = getContactNumbers() }
            )
            jobs.awaitAll()

            /*
                 Update the names to numbers
             */
            for (numberContact in contactNumbers) {
                // A raw contact can have both a structured-name row and an organization row;
                // firstOrNull takes whichever the cursor returned first, and that row's photo
                // replaces the number row's photo too. Number rows with no match keep their
                // display name.
                val sameNameContact = contactNames.firstOrNull { it.rawId == numberContact.rawId }
                sameNameContact?.let {
                    numberContact.name = it.name
                }
                sameNameContact?.let {
                    numberContact.photoUri = it.photoUri
                }
            }

            /*
                 remove the numbers without names
             */
            val namedContacts = contactNumbers.filter { it.name.isNotEmpty() }

            /*
                 remove duplicates from last 9 digits
            */
            val numbers = namedContacts.distinctBy {
                // Contacts are keyed by the last nine characters of their first number, so two
                // contacts whose first numbers end the same way collapse into the first one.
                // +15551234567 (12 characters) keys on 551234567, while a number of nine or fewer
                // characters keys on itself because the start index is held at 0.
                val number = it.phoneNumbers.first().number
                val lastNineDigits = 0.coerceAtLeast(number.length - 9)
                number.substring(lastNineDigits)
            }

            /*
                 and from based on rawId
             */
            val rawIdContacts = numbers.distinctBy { it.rawId }

            contactNumbers = rawIdContacts.toMutableList() as ArrayList<Contacts>

            // Same-named contacts are compared only when a group mixes one-number and many-number
            // entries. The entry with the most numbers is the reference, and any other entry whose
            // numbers are all contained in it is removed. Ann [A, B] plus Ann [A] loses the second
            // entry, while Ann [A, B] plus Ann [C] and Ann [A] plus Ann [C] keep both.
            val duplicateContacts = contactNumbers
                .groupBy { it.name }
                .flatMap { (_, values) ->
                    if (values.size > 1) {
                        // Compare all values, with the most numbers first
                        values.sortedByDescending { it.phoneNumbers.size }
                            .let { sortedValues ->
                                val hasSingleNumber =
                                    sortedValues.any { it.phoneNumbers.size == 1 }
                                val hasMultipleNumbers =
                                    sortedValues.any { it.phoneNumbers.size > 1 }

                                if (hasSingleNumber && hasMultipleNumbers) {
                                    val checkContact = sortedValues.first()
                                    // sortedByDescending is stable, so among entries tied for the
                                    // most numbers, the one earlier in contactNumbers becomes the
                                    // reference.
                                    sortedValues.subList(1, sortedValues.size)
                                        .filter {
                                            it.phoneNumbers.all { phoneNumber ->
                                                checkContact.doesContainPhoneNumber(
                                                    phoneNumber.number
                                                )
                                            }
                                        }
                                        .mapNotNull { duplicateValue ->
                                            contactNumbers.firstOrNull { it.rawId == duplicateValue.rawId }
                                        }.toList()
                                } else {
                                    emptyList()
                                }
                            }
                    } else {
                        emptyList()
                    }
                }
            // remove deletes the first element equal to each duplicate found above.
            duplicateContacts.forEach { contact ->
                contactNumbers.remove(contact)
            }

            // The final order comes from the natural ordering of Contacts.
            contactNumbers.sort()
            contactNumbers
        }
    }

    /*
        Get the Contact Names from Phone
    */
    fun getContactNames(): ArrayList<Contacts> {
        val contacts = ArrayList<Contacts>()
        val uri = ContactsContract.Data.CONTENT_URI

        // getFullName and getOrganizationName read from this cursor, so any column they need has
        // to stay in this projection.
        val projection = arrayOf(
            ContactsContract.Data.RAW_CONTACT_ID,
            CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.Data.DATA4,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA5,
            ContactsContract.Data.DATA3,
            ContactsContract.Data.DATA6,
            CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
            CommonDataKinds.Organization.COMPANY,
            CommonDataKinds.Organization.TITLE,
            CommonDataKinds.Phone.MIMETYPE,
            CommonDataKinds.Phone.LOOKUP_KEY
        )

        // Only structured-name and organization rows come back, so one raw contact can yield two
        // entries, one per row type.
        val selection = "(${ContactsContract.Data.MIMETYPE} = ? OR ${ContactsContract.Data.MIMETYPE} = ?)"
        val selectionArgs = arrayOf(
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            CommonDataKinds.Organization.CONTENT_ITEM_TYPE
        )

        context.queryCursor(
            uri = uri,
            projection = projection,
            selection = selection,
            selectionArgs = selectionArgs
        ) { cursor ->
            val rawId = cursor.getIntValue(ContactsContract.Data.RAW_CONTACT_ID)
            val photoUri = cursor.getStringValue(CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI) ?: ""
            val contactId = cursor.getIntValue(CommonDataKinds.Phone.CONTACT_ID)
            val mimeType = cursor.getStringValue(CommonDataKinds.Phone.MIMETYPE)

            val contact = Contacts().apply {
                this.rawId = rawId
                this.contactId = contactId
                this.photoUri = photoUri
            }

            if (mimeType == CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) {
                contact.name = cursor.getFullName()
                contact.nameDigits = contact.name.convertNameToDigits()
                contacts.add(contact)
            }

            if (mimeType == CommonDataKinds.Organization.CONTENT_ITEM_TYPE)  {
                val company = cursor.getOrganizationName()
                // An organization row's company name becomes the contact name, so a contact
                // without a personal name can still be listed under the company.
                contact.name = company
                contact.nameDigits = contact.name.convertNameToDigits()
                contacts.add(contact)
            }
        }

        return contacts
    }


    /*
         Get the Contact Numbers
     */
    fun getContactNumbers(): ArrayList<Contacts> {
        val contacts = ArrayList<Contacts>()
        val uri = CommonDataKinds.Phone.CONTENT_URI

        // DATA1, DATA2 and DATA3 are the columns behind Phone.NUMBER, Phone.TYPE and Phone.LABEL,
        // which are read below; removing them would break those reads.
        val projection = arrayOf(
            ContactsContract.Data.RAW_CONTACT_ID,
            CommonDataKinds.Phone.CONTACT_ID,
            CommonDataKinds.Phone.NORMALIZED_NUMBER,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA3,
            CommonDataKinds.Phone.DISPLAY_NAME,
            CommonDataKinds.Phone.LOOKUP_KEY
        )

        context.contentResolver.query(uri, projection, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val number = cursor.getStringValue(CommonDataKinds.Phone.NUMBER)
                        if (number != null) {

                            val formattedNumber = number.getSimplifiedFormat(phoneUtil)

                            val rawId =
                                cursor.getIntValue(ContactsContract.Data.RAW_CONTACT_ID)
                            val contactId = cursor.getIntValue(CommonDataKinds.Phone.CONTACT_ID)
                            val name = cursor.getStringValue(CommonDataKinds.Phone.DISPLAY_NAME)!!
                            val nameDigits = name.convertNameToDigits()
                            val type = cursor.getIntValue(CommonDataKinds.Phone.TYPE)
                            val label = cursor.getStringValue(CommonDataKinds.Phone.LABEL)

                            // Stage raw contact
                            val matchingContact = contacts.find { it.rawId == rawId }
                            // The first row of a raw contact creates the entry, and that row's
                            // number becomes the default; later rows only add numbers to it.
                            if (matchingContact == null) {
                                contacts.add(
                                    Contacts(
                                        rawId,
                                        contactId,
                                        name,
                                        nameDigits,
                                        defaultNumber = formattedNumber,
                                        defaultNumberOriginal = number,
                                        phoneType = type,
                                        phoneLabel = label
                                    )
                                )
                            }

                            val stagedContactNumber =
                                ContactNumber(type, label, formattedNumber, number)

                            // Stage phone number
                            // Match exact phone number bit distinct phone numbers does not work
                            val isDuplicateNumber = contacts.find { it.rawId == rawId }
                                ?.phoneNumbers
                                ?.any { it.number.trim() == stagedContactNumber.number.trim() } ?: false

                            // Numbers are compared in trimmed, formatted form. The same number
                            // stored twice on one raw contact is kept once, while spellings that
                            // format differently stay separate.
                            if (!isDuplicateNumber) {
                                contacts.find { it.rawId == rawId }
                                    ?.phoneNumbers
                                    ?.add(stagedContactNumber)
                            }
                        }
                    } while (cursor.moveToNext())
                }
            }

        return contacts
    }



    /*
         Get the Call Counts
     */
    suspend fun getCallCounts() : ArrayList<String> {
        // The stored list is deleted before the call log is read and saved again at the end, so
        // this read replaces it instead of adding to it.
        deleteCallsCountNumbersList()

        val callCountNumbers: ArrayList<String> = ArrayList()
        val cursor =
            context.recentCursorForPrevious30Days()

        cursor?.use {
            if (cursor.moveToFirst()) {
                do {
                    val number = cursor.getStringValue(Calls.NUMBER) ?: continue
                    val formattedNumber = number.getSimplifiedFormat(phoneUtil)

                    // Every call adds an entry, repeats included, so the list's frequencies are
                    // per-number call counts over the 30 days; trimming matches the trimmed
                    // comparisons in fetchContacts.
                    callCountNumbers.add(formattedNumber.trim())
                } while (cursor.moveToNext())
            }
        }
        saveCallsCountNumbersList(callCountNumbers)
        return callCountNumbers
    }

    /*
        Save the Call Counts Numbers
    */
    private suspend fun saveCallsCountNumbersList(callCountNumbers: ArrayList<String>) {
        dialerDao.saveCallsCountNumbersList(callCountNumbers)
    }

    /*
         Delete the Call Counts Numbers
     */
    private suspend fun deleteCallsCountNumbersList() {
        dialerDao.deleteCallCounts()
    }

    /*
         Get the Contact Name by Phone Number
     */
    suspend fun getNameFromPhoneNumber(formattedNumber: String): String {
        val contactName = dialerDao.getContactNameByPhoneNumber(formattedNumber)
        // Falls back to the number itself, so callers always get a string they can show.
        return contactName ?: formattedNumber
    }

    /*
        Returns if Call Counts Exists
    */
    private fun hasCallCounts(): Boolean {
        // Lets fetchRecent use a frequency of 1 when no call counts have been stored yet.
        return dialerDao.hasCallsCountNumbers()
    }

    /*
       Save the Recent Calls
   */
    suspend fun saveRecentCalls(recents: ArrayList<CallRecent>) {
        dialerDao.saveRecentCallsList(recents)
    }

    /*
        Returns if Recent Calls Exists
    */
    fun hasRecentCalls(): Boolean {
        return dialerDao.hasRecentCalls()
    }

    /*
         Get the Recent Calls
     */
    suspend fun getRecentCalls(): ArrayList<CallRecent> {
        return dialerDao.getRecentCallsList()
    }

    /*
         Returns if Contacts Exists
     */
    fun hasContacts(): Boolean {
        return dialerDao.hasContacts()
    }

    /*
        Get the Saved Contacts

        @getAllContactNumbers: Gets all the contacts numbers
   */
    suspend fun getSavedContacts(getAllContactNumbers: Boolean): ArrayList<Contacts> {
        // getAllContactNumbers is passed through unchanged; the DAO decides which rows it selects.
        return dialerDao.getContacts(getAllContactNumbers)
    }

    suspend fun getUnMergedContacts(): ArrayList<Contacts> {
        return dialerDao.getUnMergedContacts()
    }

    fun deleteContactById(contactId: String) {
        // Affects only the rows held by the DAO; nothing here writes to the device contacts
        // provider.
        dialerDao.deleteContactById(contactId)
    }
}

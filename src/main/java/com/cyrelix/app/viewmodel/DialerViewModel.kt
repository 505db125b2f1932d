/*
 * A Hilt-injected view model lets screens start background sync jobs for contacts and recent
 * calls, and read stored calls, call history and contacts through DialerRepository. Sync jobs go
 * to WorkManager under tags from DialerApp, and tag-based observers let the UI follow their state.
 * Data reads run on the IO dispatcher in viewModelScope and post results into LiveData. Most
 * methods return a holder field kept by the view model, so repeated calls share one holder and the
 * latest post wins; fetchRecentCalls and getContactFromSavedContacts create a new holder on each
 * call instead.
 */
package com.cyrelix.app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.cyrelix.app.app.DialerApp
import com.cyrelix.app.ext.D
import com.cyrelix.app.ext.isWorkerRunning
import com.cyrelix.app.model.CallContact
import com.cyrelix.app.model.CallHistory
import com.cyrelix.app.model.CallRecent
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.model.repository.DialerRepository
import com.cyrelix.app.worker.ContactsSyncWorker
import com.cyrelix.app.worker.RecentCallsSyncWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class DialerViewModel @Inject constructor(
    private val application: Application,
    val repo: DialerRepository
) : ViewModel() {

    /**
     * Log tag passed to D in the worker catch blocks.
     */
    val viewModelTAG = "DialerViewModel"

    private val recentCallsLiveData: MutableLiveData<ArrayList<CallRecent>> = MutableLiveData()
    /**
     * Read-only view of recentCallsLiveData, which getSavedRecentCalls fills.
     */
    val calls: LiveData<ArrayList<CallRecent>> = recentCallsLiveData

    // Worker's -------->>>>>>
    private val workManager by lazy { WorkManager.getInstance(application) }
    /**
     * Enqueues the recent-calls sync as unique work named after its tag. REPLACE cancels any
     * pending or running job of that name, so only the newest request runs. Exceptions from
     * building or enqueuing are caught and handed to D instead of reaching the caller.
     */
    fun fetchRecentCallsWorker() {
        try {
            val fetchWorkRequest = OneTimeWorkRequestBuilder<RecentCallsSyncWorker>()
                .addTag(DialerApp.TAG_RECENT_CALLS_SYNC_WORKER).build()
            workManager.enqueueUniqueWork(
                DialerApp.TAG_RECENT_CALLS_SYNC_WORKER,
                ExistingWorkPolicy.REPLACE,
                fetchWorkRequest
            )
        } catch (e: Exception) {
            D(viewModelTAG, "Exception => ${e.localizedMessage}")
        }
    }

    /**
     * Works like fetchRecentCallsWorker, but for ContactsSyncWorker under the contacts tag.
     */
    fun fetchContactsWorker() {
        try {
            val fetchWorkRequest = OneTimeWorkRequestBuilder<ContactsSyncWorker>()
                .addTag(DialerApp.TAG_CONTACTS_SYNC_WORKER).build()
            workManager.enqueueUniqueWork(
                DialerApp.TAG_CONTACTS_SYNC_WORKER,
                ExistingWorkPolicy.REPLACE,
                fetchWorkRequest
            )
        } catch (e: Exception) {
            D(viewModelTAG, "Exception => ${e.localizedMessage}")
        }
    }

    /**
     * Chains both syncs under one unique name, so the recent-calls worker starts only after the
     * contacts worker succeeds. The chain's name differs from the single-worker names, so REPLACE
     * here does not cancel jobs started by the two methods above. Each request still carries its
     * own tag, so the tag observers below see this chain's jobs too.
     */
    fun fetchContactsAndRecentCallsWorker() {
        try {
            val contactsWorkRequest = OneTimeWorkRequestBuilder<ContactsSyncWorker>()
                .addTag(DialerApp.TAG_CONTACTS_SYNC_WORKER).build()
            val recentCallsWorkRequest = OneTimeWorkRequestBuilder<RecentCallsSyncWorker>()
                .addTag(DialerApp.TAG_RECENT_CALLS_SYNC_WORKER).build()
            workManager.beginUniqueWork(
                "CONTACTS_RECENT_WORKFLOW",
                ExistingWorkPolicy.REPLACE,
                contactsWorkRequest
            ).then(recentCallsWorkRequest)
                .enqueue()
        } catch (e: Exception) {
            D(viewModelTAG, "Exception => ${e.localizedMessage}")
        }
    }

    /**
     * LiveData of every WorkInfo tagged for contacts sync, including work started by the chained
     * workflow.
     */
    fun getContactsWorkerObserver() =
        workManager.getWorkInfosByTagLiveData(DialerApp.TAG_CONTACTS_SYNC_WORKER)

    fun getRecentCallsWorkerObserver() =
        workManager.getWorkInfosByTagLiveData(DialerApp.TAG_RECENT_CALLS_SYNC_WORKER)

    /**
     * getWorkInfosByTag returns a ListenableFuture, and the answer comes from the isWorkerRunning
     * extension applied to that future.
     */
    fun isContactsWorkerRunning(): Boolean {
        return workManager.getWorkInfosByTag(DialerApp.TAG_CONTACTS_SYNC_WORKER).isWorkerRunning()
    }

    fun isRecentCallsWorkerRunning(): Boolean {
        return workManager.getWorkInfosByTag(DialerApp.TAG_RECENT_CALLS_SYNC_WORKER).isWorkerRunning()
    }
    // <---------------

    // Recent calls fetch (Local Storage) -------->>>>>>>
    fun fetchRecentCalls(): MutableLiveData<Boolean> {
        // Starts as false and becomes true once fetchRecent, wrapped in safeDatabaseCall, returns.
        // Each call gets a fresh holder, so a caller only sees its own run finish.
        val data = MutableLiveData(false)
        viewModelScope.launch(Dispatchers.IO) {
            repo.safeDatabaseCall {
                repo.fetchRecent()
            }
            withContext(Dispatchers.Main) {
                data.postValue(true)
            }
        }
        return data
    }

    /**
     * Created lazily by getCallLogs, so the first caller triggers a load and later calls reuse the
     * same holder.
     */
    private var callLogs: MutableLiveData<ArrayList<CallRecent>>? = null

    fun getCallLogs(): LiveData<ArrayList<CallRecent>> {
        if (callLogs == null) {
            callLogs = MutableLiveData()
            loadCallLogs()
        }
        return callLogs as MutableLiveData<ArrayList<CallRecent>>
    }


    /**
     * Runs fetchRecent, then hops to Main and launches a second IO coroutine that reads
     * getRecentCalls and posts the list. If getCallLogs has not run yet, callLogs is null and the
     * safe call skips the post.
     */
    fun loadCallLogs() {
        viewModelScope.launch(Dispatchers.IO) {
            repo.fetchRecent()
            withContext(Dispatchers.Main) {
                viewModelScope.launch(Dispatchers.IO) {
                    val tempCalls = repo.getRecentCalls()
                    withContext(Dispatchers.Main) {
                        callLogs?.postValue(tempCalls)
                    }
                }
            }
        }
    }

    private val recentLiveData: MutableLiveData<ArrayList<CallRecent>> = MutableLiveData()

    /**
     * Fire-and-forget: the caller is not told when saving finishes.
     */
    fun saveRecentCallsList(recent: ArrayList<CallRecent>) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.saveRecentCalls(recent)
        }
    }

    /**
     * Runs on the calling thread, not on the IO dispatcher.
     */
    fun hasRecentCalls(): Boolean {
        return repo.hasRecentCalls()
    }

    /**
     * Returns the shared holder immediately, so observers keep seeing the previous list until the
     * new post arrives.
     */
    fun getSavedRecentCalls(): LiveData<ArrayList<CallRecent>> {
        viewModelScope.launch(Dispatchers.IO) {
            val recentCalls = repo.getRecentCalls()
            withContext(Dispatchers.Main) {
                recentCallsLiveData.postValue(recentCalls)
            }
        }
        return recentCallsLiveData
    }
    // <-----------------

    // History Calls ---------Local Storage-------->>>>>
    private val callsHistoryLiveData: MutableLiveData<ArrayList<CallHistory>> = MutableLiveData()
    /**
     * Returns one shared history holder, so a later query for another contact replaces the earlier
     * contact's results for every observer.
     */
    fun getCallLogsHistoryByName(
        contactName: String,
        phoneNo: String,
        isContactSaved: Boolean
    ): MutableLiveData<ArrayList<CallHistory>> {
        viewModelScope.launch(Dispatchers.IO) {
            val callsHistory = repo.fetchCallLogsHistoryByName(contactName, phoneNo, isContactSaved)
            callsHistoryLiveData.postValue(callsHistory)
        }
        return callsHistoryLiveData
    }
    // ------------------

    suspend fun getSavedCalls(): ArrayList<CallRecent> {
        // Suspends until fetchRecent and then getRecentCalls finish on IO, so the returned list is
        // read after the fetch.
        var calls: ArrayList<CallRecent> = arrayListOf()
        withContext(Dispatchers.IO) {
            repo.fetchRecent()
            calls = repo.getRecentCalls()
        }
        return calls
    }

    fun hasContacts(): Boolean {
        return repo.hasContacts()
    }

    // Contacts ---- Local Storage
    private val contactsLiveData: MutableLiveData<ArrayList<Contacts>> = MutableLiveData()

    /**
     * Passes false to getSavedContacts, while the lookups below pass true.
     */
    fun getSavedContacts(): MutableLiveData<ArrayList<Contacts>> {
        viewModelScope.launch(Dispatchers.IO) {
            val savedContacts = repo.getSavedContacts(false)
            contactsLiveData.postValue(savedContacts)
        }
        return contactsLiveData
    }

    fun getContactFromSavedContacts(callingNumber: String): LiveData<CallContact> {
        // Placeholder with empty fields. It is what the caller keeps when hasContacts is false,
        // because no lookup is launched then.
        val contact = MutableLiveData(CallContact("", "", "", ""))
        if (hasContacts()) {
            viewModelScope.launch(Dispatchers.IO) {
                val savedContacts = repo.getSavedContacts(true)
                // Picks the first contact whose numbers include one with numberOriginal exactly
                // equal to callingNumber. For example, a caller "012345" does not match a contact
                // stored only as "12345".
                val filteredContacts = savedContacts.firstOrNull { contacts ->
                    contacts.phoneNumbers.any { it.numberOriginal == callingNumber }
                }
                // With no match, the number itself becomes the display name, and photo and label
                // fall back to empty strings.
                val name = filteredContacts?.name ?: callingNumber
                val photoUri = filteredContacts?.photoUri ?: ""
                val phoneLabel = filteredContacts?.phoneLabel ?: ""
                val callContact = CallContact(name, photoUri, callingNumber, phoneLabel)
                withContext(Dispatchers.Main) {
                    contact.postValue(callContact)
                }
            }
        }
        return contact
    }

    private val filteredContactsLiveData: MutableLiveData<List<Contacts>> = MutableLiveData()

    fun getSavedContactsFromName(contactName: String): LiveData<List<Contacts>> {
        viewModelScope.launch(Dispatchers.IO) {
            val savedContacts = repo.getSavedContacts(true)
            // Uses exact, case-sensitive name equality, so the result may hold several contacts
            // that share a name, or none.
            val filteredContacts = savedContacts.filter { contacts ->
                contacts.name == contactName
            }
            withContext(Dispatchers.Main) {
                filteredContactsLiveData.postValue(filteredContacts)
            }
        }
        return filteredContactsLiveData
    }

    private val unMergedContactsLiveData: MutableLiveData<ArrayList<Contacts>> =
        MutableLiveData()

    /**
     * Shared holder; each call re-reads the repository and overwrites the previous value.
     */
    fun getUnMergedContacts(): MutableLiveData<ArrayList<Contacts>> {
        viewModelScope.launch(Dispatchers.IO) {
            val unMergedContacts = repo.getUnMergedContacts()
            unMergedContactsLiveData.postValue(unMergedContacts)
        }
        return unMergedContactsLiveData
    }

    private val getNameFromNumberLiveData: MutableLiveData<String> =
        MutableLiveData()

    /**
     * Shared holder; when several lookups overlap, observers end with the name from whichever
     * finishes last.
     */
    fun getNameFromPhoneNumber(formattedNumber: String): MutableLiveData<String> {
        viewModelScope.launch(Dispatchers.IO) {
            val nameFromPhoneNumber = repo.getNameFromPhoneNumber(formattedNumber)
            getNameFromNumberLiveData.postValue(nameFromPhoneNumber)
        }
        return getNameFromNumberLiveData
    }

    /**
     * Fire-and-forget on IO; no result or completion signal is returned.
     */
    fun deleteContactById(contactId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.deleteContactById(contactId)
        }
    }
}

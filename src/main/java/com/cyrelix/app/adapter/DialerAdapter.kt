/*
 * Feeds a dialer RecyclerView from one mixed list, listItems, and lets each element's type pick
 * the row layout. RegexQueryResult rows bind to the contact in contactsList at the result's stored
 * position, while Contacts, CallHistory and PickContact rows bind directly. When listItems is
 * empty inside HomeActivity, the rows come from LocaleManager.getCustomActionList instead and are
 * shown as action rows. Callers load data through setContactsList and the updateItems,
 * updateRegexItem and updateCallHistoryItems methods, and getFilter hands this adapter and the
 * contacts list to a ContactsEntryFilter. The digit-to-pattern strings used for T9 matching are
 * loaded from resources once, at construction.
 */
package com.cyrelix.app.adapter

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.cyrelix.app.R
import com.cyrelix.app.adapter.viewholder.ActionViewHolder
import com.cyrelix.app.adapter.viewholder.ContactsViewHolder
import com.cyrelix.app.adapter.viewholder.PickContactViewHolder
import com.cyrelix.app.adapter.viewholder.RecentCallsDetailsViewHolder
import com.cyrelix.app.adapter.viewholder.T9ContactsViewHolder
import com.cyrelix.app.databinding.ItemCallDetailHistoryBinding
import com.cyrelix.app.databinding.ItemContactsBinding
import com.cyrelix.app.databinding.ItemCustomActionBinding
import com.cyrelix.app.databinding.ItemPickNumberBinding
import com.cyrelix.app.ext.D
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.interfaces.PickContactActionListener
import com.cyrelix.app.model.CallHistory
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.model.CustomAction
import com.cyrelix.app.model.PickContact
import com.cyrelix.app.t9search.ContactsEntryFilter
import com.cyrelix.app.t9search.RegexQueryResult
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.view.HomeActivity

import java.util.regex.Pattern

/**
 * isFromContacts is passed to every ContactsViewHolder bind. When t9LocaleContext is given, it
 * supplies the resources for the T9 patterns in place of the activity's.
 */
class DialerAdapter(
    private val activity: AppCompatActivity,
    private var isFromContacts: Boolean,
    t9LocaleContext: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * The view type codes are returned by getItemViewType and switched on in onCreateViewHolder,
     * where any unknown code falls back to an action row.
     */
    companion object {
        const val VIEW_CONTACTS_T9 = 0
        const val VIEW_CONTACTS = 1
        const val VIEW_CUSTOM_ACTION = 2
        const val VIEW_RECENT_HISTORY = 3
        const val VIEW_PICK_CONTACTS = 4
        
        // Filtering mode constants
        const val FILTERING_MODE_REGEX = 0
        const val FILTERING_MODE_RAW = 1
        const val FILTERING_MODE_PINYIN = 2

        // T9 number pattern resource IDs
        private val t9NumberPatternIds = intArrayOf(
            R.string.regex_0,
            R.string.regex_1,
            R.string.regex_2,
            R.string.regex_3,
            R.string.regex_4,
            R.string.regex_5,
            R.string.regex_6,
            R.string.regex_7,
            R.string.regex_8,
            R.string.regex_9
        )

    }

    private var pickContactsList: List<PickContact> = listOf()
    /**
     * This is the backing list that RegexQueryResult.position indexes into. getFilter also
     * captures it when it first builds the filter.
     */
    private var contactsList: ArrayList<Contacts> = arrayListOf()
    /**
     * Holds whatever the screen currently shows: Contacts, RegexQueryResult, CallHistory or
     * PickContact elements. Each update method replaces the whole content.
     */
    private var listItems: ArrayList<Any?> = arrayListOf()
    private var listener: DialerActionListener? = null
    private var pickContactActionListener: PickContactActionListener? = null
    /**
     * The filter is built lazily and cached. Later changes to filteringMode or contactsList reach
     * it only after resetFilter clears it.
     */
    private var filter: ContactsEntryFilter? = null
    /**
     * Keyed by dialpad character ('0' to '9', '*', '#', '+'), with a regex fragment as each value.
     * It is filled once by initT9NumberPatterns.
     */
    var t9NumberPatterns: HashMap<Char, String>? = null
    private var filteringMode = FILTERING_MODE_REGEX
    /**
     * Holds the query text that Contacts and PickContact rows highlight. updateItems sets it;
     * updateRegexItem does not.
     */
    private var textToHighlight = ""

    init {
        val resources = t9LocaleContext?.resources ?: activity.resources
        initT9NumberPatterns(resources)
    }

    /**
     * Swaps the reference without notifying the view. A filter that was already built keeps the
     * list it was given.
     */
    fun setContactsList(contactsList: ArrayList<Contacts>) {
        this.contactsList = contactsList
    }

    fun setPickContactsList(pickContactsList: List<PickContact>) {
        this.pickContactsList = pickContactsList
    }

    fun setDialerActionListener(listener: DialerActionListener) {
        this.listener = listener
    }

    fun setPickContactActionListener(listener: PickContactActionListener) {
        this.pickContactActionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_CONTACTS_T9 -> {
                T9ContactsViewHolder(
                    ItemContactsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_CONTACTS -> {
                ContactsViewHolder(
                    ItemContactsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_CUSTOM_ACTION -> {
                ActionViewHolder(
                    ItemCustomActionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_RECENT_HISTORY -> {
                RecentCallsDetailsViewHolder(
                    ItemCallDetailHistoryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_PICK_CONTACTS -> {
                PickContactViewHolder(
                    ItemPickNumberBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                ActionViewHolder(
                    ItemCustomActionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ActionViewHolder -> {
                // Row positions index straight into the custom action list. This matches
                // getItemCount, which returns that list's size when listItems is empty in
                // HomeActivity.
                val actions = LocaleManager.getCustomActionList(activity)
                val action: CustomAction = actions[position]
                holder.bindView(action, listener, position)
            }

            is ContactsViewHolder -> {
                val item = listItems[position] as Contacts
                D("ssccccscc", "Contacts -> $textToHighlight")
                holder.bindView(
                    activity,
                    item, isFromContacts,
                    textToHighlight,
                    listener
                )
            }

            is T9ContactsViewHolder -> {
                val regexResult = listItems[position] as? RegexQueryResult
                // A failed cast or a null result falls back to contact index 0. When the stored
                // position is past the end of contactsList, binding is skipped and the holder's
                // views are left unchanged.
                if ((regexResult?.position ?: 0) < contactsList.size) {
                    val entry = contactsList[regexResult?.position ?: 0]
                    D("ssccccscc", "ContactsT9 -> $textToHighlight")
                    holder.bindView(activity, regexResult, entry, listener)
                }
            }

            is RecentCallsDetailsViewHolder -> {
                val entry = listItems[position] as CallHistory
                holder.bindView(entry)
            }

            is PickContactViewHolder -> {
                val entry = listItems[position] as PickContact
                holder.bindView(activity, entry, textToHighlight, pickContactActionListener)
            }

        }

    }

    /**
     * Later calls return the same cached instance until resetFilter clears it.
     */
    override fun getFilter(): Filter {
        if (filter == null) {
            filter = ContactsEntryFilter(this, filteringMode, contactsList)
        }

        return filter!!
    }

    /**
     * Ids equal positions, so an item's id changes when a row above it is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {

        return when {
            // The empty HomeActivity case is tested first, before any indexing, because
            // listItems[position] would throw on an empty list. Outside HomeActivity an empty list
            // gives an item count of 0, so no rows are requested.
            listItems.size == 0 && activity is HomeActivity -> {
                VIEW_CUSTOM_ACTION
            }

            listItems[position] is RegexQueryResult -> {
                VIEW_CONTACTS_T9
            }

            listItems[position] is Contacts -> {
                VIEW_CONTACTS
            }

            listItems[position] is CallHistory -> {
                VIEW_RECENT_HISTORY
            }

            listItems[position] is PickContact -> {
                VIEW_PICK_CONTACTS
            }

            else -> {
                // Unrecognised element types get the base default of 0, which equals
                // VIEW_CONTACTS_T9.
                super.getItemViewType(position)
            }
        }

    }

    /**
     * Returns the custom action count for an empty list in HomeActivity, 0 for an empty list
     * elsewhere, and otherwise the size of listItems.
     */
    override fun getItemCount(): Int {
        return when {
            listItems.size == 0 && activity is HomeActivity -> {
                LocaleManager.getCustomActionList(activity).size
            }
            listItems.size == 0 -> {
                0
            }

            else -> {
                listItems.size
            }
        }

    }

    /**
     * Character.getNumericValue maps '0'..'9' to 0..9, so '7' reads t9NumberPatternIds[7]. With
     * null resources the map stays empty.
     */
    private fun initT9NumberPatterns(resources: Resources?) {
        t9NumberPatterns = HashMap()
        if (resources != null) {
            // Initialize patterns for digits 0-9
            for (digit in '0'..'9') {
                t9NumberPatterns?.put(digit, resources.getString(t9NumberPatternIds[Character.getNumericValue(digit)]))
            }
            
            // Initialize patterns for special characters
            t9NumberPatterns?.put('*', resources.getString(R.string.regex_star))
            t9NumberPatterns?.put('#', resources.getString(R.string.regex_hash))
            // Pattern.quote makes '+' match the literal plus sign instead of acting as a regex
            // quantifier.
            t9NumberPatterns?.put('+', Pattern.quote("+"))
        }
    }


    /**
     * Removes the item from the caller's list, then copies that list into listItems so the two
     * agree. Out-of-range positions are ignored; for example, a list of size 3 with position 3
     * does nothing.
     */
    fun removeContactItem(numberList: ArrayList<Contacts>, position: Int) {
        if (numberList.isNotEmpty() && numberList.size > position) {
            numberList.removeAt(position)
            notifyItemRemoved(position)
            listItems.clear()
            listItems.addAll(numberList)
            notifyDataSetChanged()
        }
    }

    /**
     * Removes only the displayed result and leaves contactsList untouched. The remaining results'
     * stored positions therefore still resolve to the same contacts.
     */
    fun removeT9ContactItem(position: Int) {
        if (listItems.isNotEmpty() && listItems.size > position) {
            listItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }


    /**
     * Unlike updateItems, this replaces the content unconditionally and leaves textToHighlight as
     * it was.
     */
    fun updateCallHistoryItems(newItems: ArrayList<CallHistory>) {


        listItems.clear()
        listItems.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Maps a displayed row to its contact's default number through the result's position. It
     * returns an empty string when the row index is out of range and uses contact 0 if the row is
     * not a RegexQueryResult.
     */
    fun getPhoneNumberFromRegexResult(position: Int): String {
        if (listItems.isNotEmpty()) {
            if (listItems.size > position) {
                val regexResult = listItems[position] as? RegexQueryResult
                return contactsList[regexResult?.position ?: 0].defaultNumber
            }
        }
        return ""
    }

    fun updateItems(newItems: ArrayList<Contacts>, highlightText: String = "") {

        // ArrayList.hashCode is computed from the elements in order, so an identical list skips
        // the reload, while a changed highlight alone still triggers a rebind. For example, the
        // same contacts with the highlight going from "12" to "123" take the else branch.
        if (newItems.hashCode() != listItems.hashCode()) {
            // ArrayList based
            listItems.clear()
            listItems.addAll(newItems)
            textToHighlight = highlightText
            notifyDataSetChanged()
        } else if (textToHighlight != highlightText) {
            textToHighlight = highlightText
            notifyDataSetChanged()
        }
    }

    /**
     * Applies the same hash-then-highlight check to PickContact lists, whose rows also read
     * textToHighlight.
     */
    fun updateItems(newItems: List<PickContact>, highlightText: String = "") {
        if (newItems.hashCode() != listItems.hashCode()) {
            listItems.clear()
            listItems.addAll(newItems)
            textToHighlight = highlightText
            notifyDataSetChanged()
        } else if (textToHighlight != highlightText) {
            textToHighlight = highlightText
            notifyDataSetChanged()
        }
    }


    fun updateRegexItem(result: ArrayList<RegexQueryResult>) {
        // Reloads only when the result content differs. The highlight text is not touched, because
        // T9 rows are bound with their RegexQueryResult rather than with textToHighlight.
        if (result.hashCode() != listItems.hashCode()) {
            Log.d("ContactsFilterTag", "SIZE => ${result.size}")
            listItems.clear()
            listItems.addAll(result)
            notifyDataSetChanged()
        }

    }

    /**
     * The new mode takes effect only when a filter is next built, meaning before the first
     * getFilter call or after resetFilter.
     */
    fun setFilteringMode(mode: Int) {
        this.filteringMode = mode
    }

    /**
     * Drops the cached filter and the displayed items without notifying, so the view changes on
     * the next update call. While listItems is empty, HomeActivity counts and shows custom
     * actions.
     */
    fun resetFilter() {
        this.filter = null
        listItems.clear()
    }

}

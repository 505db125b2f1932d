package com.cyrelix.app.t9search

import android.widget.Filter

import com.cyrelix.app.adapter.DialerAdapter
import com.cyrelix.app.model.Contacts

import java.util.regex.Pattern

/**
 * T9 search over contactsList: each typed key matches its own digit or any of its letters in the
 * name, and the typed characters in order in the number. A name match gives a RegexQueryResult
 * with the matched range of the name; a number match gives an empty name range and the matched
 * range of the number.
 */
class ContactsEntryFilter(
    private val adapter: DialerAdapter,
    private val filteringMode: Int,
    private val contactsList: ArrayList<Contacts>
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString().orEmpty()
        val results = ArrayList<RegexQueryResult>()

        if (query.isNotEmpty()) {
            // Raw mode matches the query literally; otherwise each key becomes its T9 pattern, or
            // itself quoted when it has none.
            val namePattern = if (filteringMode == DialerAdapter.FILTERING_MODE_RAW) {
                Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
            } else {
                Pattern.compile(
                    query.map { adapter.t9NumberPatterns?.get(it) ?: Pattern.quote(it.toString()) }
                        .joinToString(""),
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
                )
            }
            // Separators in a stored number, e.g. "555-227", never break a match.
            val numberPattern =
                Pattern.compile(query.map { Pattern.quote(it.toString()) }.joinToString("[^0-9+*#]*"))

            contactsList.forEachIndexed { position, contact ->
                val nameMatcher = namePattern.matcher(contact.name)
                // A name match wins and the number is tried only otherwise, so each contact
                // appears at most once.
                if (contact.name.isNotEmpty() && nameMatcher.find()) {
                    results.add(RegexQueryResult(position, nameMatcher.start(), nameMatcher.end()))
                } else {
                    val numberMatcher = numberPattern.matcher(contact.defaultNumber)
                    if (numberMatcher.find()) {
                        // Example: query "52" on "555-227" matches "5-2", giving a number range of
                        // 2 to 5.
                        results.add(RegexQueryResult(position, 0, 0).apply {
                            setNumberPlace(numberMatcher.start(), numberMatcher.end())
                        })
                    }
                }
            }
            // Ordered by RegexQueryResult's own comparison, not by list position.
            results.sort()
        }

        return FilterResults().apply {
            values = results
            count = results.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // Missing results clear the list rather than keep the old matches.
        adapter.updateRegexItem(results?.values as? ArrayList<RegexQueryResult> ?: arrayListOf())
    }
}

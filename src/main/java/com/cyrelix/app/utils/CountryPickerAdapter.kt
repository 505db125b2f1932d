/*
 * Shows a filterable list of countries and reports taps through onClick. filteredCountries starts
 * as the full list. The filter builds a new list, and publishResults swaps it in and redraws all
 * rows. Binding reads filteredCountries, so positions and counts refer to the filtered list, not
 * to countries.
 */
package com.cyrelix.app.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.databinding.ItemCountryBinding

/**
 * Lists countries with flag, name and dial code; the filter keeps the countries whose name or
 * dial code contains the query, ignoring case.
 */
class CountryPickerAdapter(
    private val countries: ArrayList<Country>,
    private val onClick: (Country?) -> Unit
) : RecyclerView.Adapter<CountryPickerAdapter.CountryViewHolder>(), Filterable {

    /**
     * Starts as the same list object that was passed in, not a copy.
     */
    private var filteredCountries: List<Country> = countries

    inner class CountryViewHolder(val binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(
            ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = filteredCountries[position]
        holder.binding.textViewFalg.text = country.flag
        holder.binding.textViewCountryName.text = country.name
        holder.binding.textViewCountryCode.text = country.dialCode
        holder.binding.itemCountry.setOnClickListener {
            onClick(country)
        }
    }

    override fun getItemCount() = filteredCountries.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // The query is trimmed, so a blank query such as "  " keeps all countries; "+4"
                // keeps every dial code containing it, e.g. "+49".
                val query = constraint?.toString()?.trim() ?: ""
                val result = if (query.isEmpty()) countries else countries.filter {
                    it.name.contains(query, ignoreCase = true) || it.dialCode.contains(query)
                }
                return FilterResults().apply {
                    values = result
                    count = result.size
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Falls back to the full list when the results hold no list.
                filteredCountries = results?.values as? List<Country> ?: countries
                notifyDataSetChanged()
            }
        }
    }
}

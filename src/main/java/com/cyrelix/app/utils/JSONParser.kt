package com.cyrelix.app.utils

import android.content.Context
import com.cyrelix.app.ext.D
import org.json.JSONArray

/**
 * Reads the country list that ships in assets/countries.json, an array of
 * {"name", "dial_code", "code"} objects.
 */
object JSONParser {

    private const val COUNTRIES_FILE = "countries.json"

    /**
     * Returns every country of the file in file order; with withFlags each one gets its flag
     * emoji. A missing or broken file gives an empty list.
     */
    @JvmStatic
    fun countries(context: Context, withFlags: Boolean): ArrayList<Country> {
        val countries = ArrayList<Country>()
        try {
            // use closes the reader even when reading fails.
            val json = context.assets.open(COUNTRIES_FILE).bufferedReader().use { it.readText() }
            val array = JSONArray(json)
            // An item missing a key throws and ends the loop; countries read before it are still
            // returned.
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val iso = item.getString("code")
                countries.add(
                    Country(
                        iso,
                        item.getString("name"),
                        item.getString("dial_code"),
                        if (withFlags) flagOf(iso) else ""
                    )
                )
            }
        } catch (e: Exception) {
            D("JSONParser", "Countries Exception => ${e.localizedMessage}")
        }
        return countries
    }

    /**
     * Each letter of the ISO code maps to its regional indicator symbol, e.g. "DE" gives the
     * German flag.
     */
    private fun flagOf(iso: String): String {
        val flag = StringBuilder()
        // Example: "DE" gives 0x1F1E6 + 3 and 0x1F1E6 + 4; the two code points show as one flag.
        iso.uppercase().forEach { flag.appendCodePoint(0x1F1E6 + (it - 'A')) }
        return flag.toString()
    }
}

package com.cyrelix.app.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the app's chosen language to a context. The choice lives in SharedPreferences, as it is
 * read in attachBaseContext, before Paper is set up.
 */
object LocaleHelper {
    private const val PREF_NAME = "locale_helper"
    private const val SELECTED_LANGUAGE = "selected_language"

    fun onAttach(context: Context, defaultLanguage: String): Context {
        return updateResources(context, getLanguage(context, defaultLanguage))
    }

    fun getLanguage(context: Context, defaultLanguage: String): String {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(SELECTED_LANGUAGE, defaultLanguage) ?: defaultLanguage
    }

    /**
     * Saves the language and returns the context to use with it.
     */
    fun setLocale(context: Context, language: String): Context {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putString(SELECTED_LANGUAGE, language).apply()
        return updateResources(context, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // Also changes the JVM default locale, so Locale-based formatting follows the chosen
        // language.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // The passed context is left as it was; callers must use the returned one.
        return context.createConfigurationContext(configuration)
    }
}

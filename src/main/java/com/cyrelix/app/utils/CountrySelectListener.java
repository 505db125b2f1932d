/*
 * Callback that is handed a Country through onSelected.
 */
package com.cyrelix.app.utils;

public interface CountrySelectListener {
    void onSelected(Country country);
}

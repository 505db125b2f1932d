/*
 * Returns the activity's ViewModelStore whenever invoked, for use wherever a store-producing
 * function is expected.
 */
package com.cyrelix.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class HomeActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> androidx.lifecycle.ViewModelStore
{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

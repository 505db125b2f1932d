/*
 * Returns the activity's default ViewModel factory each time it is invoked as a function.
 */
package com.cyrelix.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class HomeActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

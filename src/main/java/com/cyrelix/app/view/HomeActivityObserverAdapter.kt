/*
 * Wraps a Kotlin lambda as a lifecycle Observer. Equality and hashing use the wrapped function, so
 * two adapters around the same lambda count as the same observer.
 */
package com.cyrelix.app.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class HomeActivityObserverAdapter<T>(private val function: (T) -> Unit) :
        Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

/*
 * Adapts a Kotlin lambda into a LiveData Observer that passes each changed value straight to the
 * lambda.
 */
package com.cyrelix.app.ext

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equal only to another FunctionAdapter observer whose wrapped lambda is equal to this
        // one; hashCode uses the same lambda.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}

/*
 * Orders SIMAccount values by ascending id through compareValues, which ranks a null value before
 * any non-null one.
 */
package com.cyrelix.app.ext

import com.cyrelix.app.model.SIMAccount

import java.util.Comparator

import kotlin.comparisons.compareValues

class SimAccountIdComparator : Comparator<SIMAccount> {
    override fun compare(first: SIMAccount, second: SIMAccount) = compareValues(first.id, second.id)
}

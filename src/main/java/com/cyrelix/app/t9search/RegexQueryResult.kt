/*
 * Holds one match's position and its start and end, plus a number span set afterwards; results
 * sort by start, with ties broken by position.
 */
package com.cyrelix.app.t9search

class RegexQueryResult(
    val position: Int,
    val start: Int,
    val end: Int
) : Comparable<RegexQueryResult> {
    var numberStart: Int = 0
    var numberEnd: Int = 0

    fun setNumberPlace(numberStart: Int, numberEnd: Int) {
        this.numberStart = numberStart
        this.numberEnd = numberEnd
    }

    /**
     * Example: two results that both start at 2, with positions 5 and 1, sort with position 1
     * first.
     */
    override fun compareTo(other: RegexQueryResult): Int {
        val startResult = start.compareTo(other.start)
        return if (startResult != 0) {
            startResult
        } else {
            position.compareTo(other.position)
        }
    }
}

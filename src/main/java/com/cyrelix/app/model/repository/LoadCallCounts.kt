/*
 * Exposes getCallCounts as a suspending DialerRepository extension and returns its list unchanged.
 */
package com.cyrelix.app.model.repository

suspend fun DialerRepository.loadCallCounts(): ArrayList<String> {
    // Appeler directement getCallCounts
    return getCallCounts()
}

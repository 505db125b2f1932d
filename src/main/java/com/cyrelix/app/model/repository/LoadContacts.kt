/*
 * Exposes getContacts as a suspending DialerRepository extension and returns its result unchanged.
 */
package com.cyrelix.app.model.repository

suspend fun DialerRepository.loadContacts() = getContacts()

/*
 * Exposes getContactNumbers as a DialerRepository extension and returns its result unchanged.
 */
package com.cyrelix.app.model.repository

fun DialerRepository.loadContactNumbers() = getContactNumbers()

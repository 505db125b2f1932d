/*
 * Exposes getContactNames as a DialerRepository extension and returns its result unchanged.
 */
package com.cyrelix.app.model.repository

fun DialerRepository.loadContactNames() = getContactNames()

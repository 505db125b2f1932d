/*
 * API-level checks that gate platform calls by release; isBelowR is the negation of isRPlus.
 */
package com.cyrelix.app.ext

import android.os.Build

fun isMarshmallowPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun isOreoPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isQPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun isRPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isBelowR() = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

/*
 * Immutable data holder grouping a named set of icon sizes and font sizes under a type label.
 */
package com.cyrelix.app.utils

data class UISize(
	val type: String,
	val callStateSize: Int,
	val simIconSize: Int,
	val simNumberTextFont: Float,
	val dialPadNumberFont: Float,
	val dialPadTextFont: Float,
	val titleFont: Float,
	val headingFont: Float,
	val subHeadingFont: Float,
	val bodyTextFont: Float
)

/*
 * Gson-mapped pair of board permission flags exposed as MpCapability, where a missing flag counts
 * as false.
 */
package com.dallanor.aeolos.data.v2.board

import com.dallanor.aeolos.model.v2.board.MpCapability

import com.google.gson.annotations.SerializedName

data class CapabilityDto(
	@SerializedName("writable") private val _writable: Boolean?,
	@SerializedName("manageable") private val _manageable: Boolean?
): MpCapability {

	override val isReadable get() = _manageable ?: false
	override val isManageable get() = _writable ?: false
	override val isWritable get() = _writable ?: false

	/**
	 * none sets both stored flags to false, so every MpCapability property reads false.
	 */
	companion object {
		/** 접근 불가능 */
		val none = CapabilityDto(false, false)
	}
}

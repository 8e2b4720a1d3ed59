package com.dallanor.aeolos.data.v2.board

import com.dallanor.aeolos.model.v2.board.MpCapability

import h7.c_2

data class CapabilityDto(
	@c_2("writable") private val _writable: Boolean?,
	@c_2("manageable") private val _manageable: Boolean?
): MpCapability {

	override fun isReadable() = _manageable ?: false
	override fun isManageable() = _writable ?: false

	/**
	 * The shared none instance has both flags false; BoardDto uses it when capability is missing.
	 */
	companion object {
		/** 접근 불가능 */
		val none = CapabilityDto(false, false)
	}
}

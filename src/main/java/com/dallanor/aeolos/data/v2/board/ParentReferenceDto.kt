/*
 * Gson-serialized reference to a parent by id and type; the companion builds one from an id alone.
 */
package com.dallanor.aeolos.data.v2.board

import com.google.gson.annotations.SerializedName

class ParentReferenceDto(
		@SerializedName("parentId") private val _parentId: Long?,
		@SerializedName("parentType") private val _parentType: String?
) {

		companion object {
				/**
				 * parentType stays null; Gson omits null fields unless serializeNulls is enabled,
				 * which it is not by default.
				 */
				fun create(parentId: Long): ParentReferenceDto {
						return ParentReferenceDto(
							parentId,
							null
						)
				}
		}
}

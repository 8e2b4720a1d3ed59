package com.dallanor.aeolos.data.v2.board

import com.google.gson.annotations.SerializedName as c_2

class ParentReferenceDto(
		@c_2("parentId") private val _parentId: Long?,
		@c_2("parentType") private val _parentType: String?
) {

		companion object {
				/**
				 * Only parentId is set; parentType stays null.
				 */
				fun create(parentId: Long): ParentReferenceDto {
						return ParentReferenceDto(
							parentId,
							null
						)
				}
		}
}

/*
 * Gson-mapped board entry with getters that replace missing values by defaults, plus two companion
 * helpers. create builds a minimal DTO holding only an id and the favourite flag, and toMpBoard
 * combines a parsed DTO with a stored BoardEntity into an MpBoard view.
 */
package com.dallanor.aeolos.data.v2.board

import entity.BoardEntity

import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType

import com.google.gson.annotations.SerializedName

class BoardDto(
		@SerializedName("boardId") private val _boardId: Long?,
		@SerializedName("displayName") private val _displayName: String?,
		@SerializedName("boardType") private val _boardType: String?,
		@SerializedName("isFavorite") private val _isFavorite: Boolean?,
		@SerializedName("hasNewPost") private val _hasNewPost: Boolean?,
		@SerializedName("orderNo") private val _orderNo: Int?,
		@SerializedName("capability") private val _capability: CapabilityDto?
) {

		/**
		 * -1 when boardId is absent.
		 */
		fun getBoardId(): Long = _boardId ?: -1
		fun getBoardType() = MpBoardType.fromDisplayName(_boardType)
		/**
		 * Falls back to CapabilityDto.none, whose flags are both false.
		 */
		fun getCapability() = _capability ?: CapabilityDto.none
		fun getDisplayName(): String = _displayName ?: ""
		fun getHasNewPost(): Boolean = _hasNewPost ?: false
		/**
		 * 999 when orderNo is absent.
		 */
		fun getOrderNo(): Int = _orderNo ?: 999
		fun isFavorite() = _isFavorite ?: false

		companion object {

				/**
				 * Only boardId and isFavorite are set; the other getters then yield defaults, for
				 * example an empty name and orderNo 999.
				 */
				fun create(boardId: Long, enabled: Boolean): BoardDto {
						return BoardDto(
							boardId,
							null,
							null,
							enabled,
							null,
							null,
							null
						)
				}

				/**
				 * Nothing is copied at creation: each property is a getter that calls into obj or
				 * before on every read. boardId and id come from the entity, the remaining
				 * properties from the DTO.
				 */
				fun toMpBoard(obj: BoardDto, before: BoardEntity) = object: MpBoard {
						override val type get() = obj.getBoardType()
						override val name get() = obj.getDisplayName()
						override val capability get() = obj.getCapability()
						override val isFavorite get() = obj.isFavorite()
						override val boardId get() = before.boardId
						override val level get() = obj.getOrderNo()
						override val id get() = before.id
						override val postCount get() = obj.getBoardId()
						override val isVisible get() = obj.getHasNewPost()
				}
		}
}

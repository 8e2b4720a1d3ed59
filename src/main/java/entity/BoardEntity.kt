/*
 * Holds a stored board row for one account and exposes it through the MpBoard interface. Four
 * secondary constructors build it: an insert from a BoardDto under a parent, an update that merges
 * an existing entity with a newer DTO, an insert from plain values, and a copy of any MpBoard
 * under a new display name. The MpBoard getters read stored fields directly instead of holding
 * their own state.
 */
package entity

import com.dallanor.aeolos.data.v2.board.BoardDto
import com.dallanor.aeolos.data.v2.board.CapabilityDto
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpCapability

/**
 * The no-argument constructor leaves every field at its default, and each secondary constructor
 * calls it first and then assigns all eleven fields.
 */
class BoardEntity() : MpBoard {
    /**
     * A new entity starts at 0, while the update constructor carries over the existing entity's
     * id.
     */
    override var id = 0L

    var accountId = -1L
    var parentId = -1L

    override var boardId = -1L

    var displayName = ""
    override var type = MpBoardType.NORMAL
    override var isFavorite = false
    var hasNewPost = false
    var orderNo = 999
    override var capability: MpCapability = CapabilityDto.none

    var updatedAt = 0L

    // The MpBoard view of a stored board, mapped as BoardDto.toMpBoard maps a DTO.
    override val name: String get() = displayName
    override val level: Int get() = orderNo
    /**
     * postCount returns boardId, so a board with boardId 42 reports a postCount of 42.
     */
    override val postCount: Long get() = boardId
    override val isVisible: Boolean get() = hasNewPost

    /**
     * accountId and updatedAt are left out of this text.
     */
    override fun toString() =
        StringBuffer().apply {
            append("id: ").append(id)
            append(", parentId: ").append(parentId)
            append(", boardId: ").append(boardId)
            append(", displayName: ").append(displayName)
            append(", type: ").append(type)
            append(", isFavorite: ").append(isFavorite)
            append(", hasNewPost: ").append(hasNewPost)
            append(", orderNo: ").append(orderNo)
            append(", capability: ").append(capability)
        }.toString()

    // Creates from BoardDto (insert)
    constructor(accountId: Long, parentId: Long, board: BoardDto) : this() {
        id = 0L
        this.parentId = parentId
        this.accountId = accountId

        this.boardId = board.getBoardId()
        this.displayName = board.getDisplayName()
        this.type = board.getBoardType()
        this.isFavorite = board.isFavorite()
        this.hasNewPost = board.getHasNewPost()
        this.orderNo = board.getOrderNo()
        this.capability = board.getCapability()
        updatedAt = 0L
    }

    // Updates from BoardDto, keeping the identity and type of the existing entity
    constructor(before: BoardEntity, after: BoardDto) : this() {
        // Identity fields, boardId and type come from the existing entity, and the rest come from
        // the DTO. Only this constructor stamps updatedAt with the current time; the insert paths
        // leave it at 0.
        id = before.id
        parentId = before.parentId
        accountId = before.accountId

        boardId = before.boardId
        displayName = after.getDisplayName()
        type = before.type
        isFavorite = after.isFavorite()
        hasNewPost = after.getHasNewPost()
        orderNo = after.getOrderNo()
        capability = after.getCapability()
        updatedAt = System.currentTimeMillis()
    }

    // Creates from plain values (insert)
    constructor(accountId: Long,
                boardId: Long,
                displayName: String,
                type: MpBoardType,
                isFavorite: Boolean,
                hasNewPost: Boolean) : this() {
        id = 0L
        parentId = -1L
        this.accountId = accountId
        this.boardId = boardId
        this.displayName = displayName
        this.type = type
        this.isFavorite = isFavorite
        this.hasNewPost = hasNewPost
        orderNo = 999
        capability = CapabilityDto.none
        updatedAt = 0L
    }

    // Creates from MpBoard with another display name
    constructor(board: MpBoard, displayName: String) : this() {
        id = board.id
        // Any MpBoard that is not a BoardEntity gets a parentId of -1.
        parentId = (board as? BoardEntity)?.parentId ?: -1L
        // accountId is not declared on MpBoard, so it is taken from a stored board or falls back to -1.
        accountId = (board as? BoardEntity)?.accountId ?: -1L

        boardId = board.boardId
        this.displayName = displayName
        type = board.type
        isFavorite = board.isFavorite
        // For a BoardEntity source, isVisible returns its hasNewPost, so the flag carries over
        // unchanged.
        hasNewPost = board.isVisible
        // orderNo is reset to 999 rather than copied from board.level.
        orderNo = 999
        capability = board.capability
        updatedAt = 0L
    }

    companion object
}

/*
 * Declares storage operations for board rows, addressed by row id, by board id or by account.
 * Several methods repeat the same lookups under other names.
 */
package app.contacts5

import entity.BoardEntity

interface BoardDao {

    fun findByBoardId(boardId: Long): BoardEntity?

    fun findById(rowId: Long): BoardEntity?

    fun findByAccount(accountId: Long): List<BoardEntity>

    fun insert(entity: BoardEntity): Long

    fun insertAll(entities: List<BoardEntity>): List<Long>

    fun update(entity: BoardEntity): Int

    fun updateLastSynced(rowId: Long, lastSynced: Long): Int

    /**
     * The enabled flag is keyed by both account id and board id, not by row id.
     */
    fun updateEnabled(accountId: Long, boardId: Long, enabled: Boolean): Int

    fun deleteById(rowId: Long): Int

    // The same lookups under the names the board screens call them by.

    fun getBoard(rowId: Long): BoardEntity?

    fun findBoard(rowId: Long): BoardEntity?

    fun findByAccountId(accountId: Long): List<BoardEntity>

    fun updateUpdatedAt(rowId: Long, updatedAt: Long): Int
}

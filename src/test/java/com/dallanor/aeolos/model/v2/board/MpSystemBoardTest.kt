/*
 * Checks that MpSystemBoard names the latest board by its type's display name and any other board
 * by its id as text, and which ids count as system boards.
 */
package com.dallanor.aeolos.model.v2.board

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MpSystemBoardTest {
    @Test
    fun theLatestBoardIsQueriedByItsTypeNameAndOthersByTheirId() {
        assertEquals(MpBoardType.LATEST.displayName, MpSystemBoard.describeBoard(MpBoardType.LATEST, 42L))
        assertEquals("42", MpSystemBoard.describeBoard(MpBoardType.NORMAL, 42L))
    }

    @Test
    fun onlyTheVirtualRootIdsAreSystemBoards() {
        assertTrue(MpSystemBoard.isSystemBoardId(-1004L))
        assertFalse(MpSystemBoard.isSystemBoardId(7L))
        // NORMAL's root id is -1001.
        assertEquals(-1001L, MpSystemBoard.getIdByType(MpBoardType.NORMAL))
    }
}

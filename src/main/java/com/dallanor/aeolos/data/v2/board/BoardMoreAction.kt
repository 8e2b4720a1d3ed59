/*
 * Plain enum of six board actions, reply, move, edit, delete, report and block, with no fields or
 * behaviour attached.
 */
package com.dallanor.aeolos.data.v2.board

enum class BoardMoreAction {
	REPLY,
	MOVE,
	EDIT,
	DELETE,
	REPORT,
	BLOCK
}

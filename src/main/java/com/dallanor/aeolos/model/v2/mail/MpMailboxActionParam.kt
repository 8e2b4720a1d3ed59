/*
 * Pairs a folder action with an untyped payload. The constructor is private, so forEmptyFolder is
 * the only way to build one, and it creates EMPTY with a row ID.
 */
package com.dallanor.aeolos.model.v2.mail

/**
 * 폴더의 어떤 종류의 작업인지를 정의하는 클래스
 */
class MpMailboxActionParam private constructor(val action: Action, private val value: Any?) {

    /**
     * Because T is erased, this cast is not checked. A wrong T shows up as a ClassCastException
     * where the caller uses the result, and null comes back only for a null value.
     */
    fun <T> getValue(): T? {
        @Suppress("UNCHECKED_CAST") return value as? T
    }

    enum class Action {
        EMPTY,

        CREATE,

        DELETE,

        MOVE
    }

    companion object {

        /**
         * 폴더 비우기
         */
        fun forEmptyFolder(folderRowId: Long): MpMailboxActionParam {
            return MpMailboxActionParam(Action.EMPTY, folderRowId)
        }
    }
}

package com.dallanor.aeolos.model.v2.mail

/**
 * id is the local database key and remoteId the server key; lookups must use the matching one.
 */
interface MpMailbox {
    val type: MpMailboxType

    /**
     * 이름
     */
    val name: String

    /**
     * 읽지 않은 메일
     */
    val unreadCount: Long

    /**
     * 전체 메일
     */
    val totalCount: Long

    /**
     * 최근 업데이트 시각
     */
    val lastUpdated: Long

    /**
     * 상위 폴더
     */
    val parentId: Long

    /**
     * 폴더의 Depth
     */
    val depth: Int

    /**
     * DB 상의 PK ID
     */
    val id: Long

    /**
     * 서버 상의 PK ID
     */
    val remoteId: Long

    val parentType: MpMailboxType
}

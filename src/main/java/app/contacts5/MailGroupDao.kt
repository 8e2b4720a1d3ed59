/*
 * Declares counting, limited listing and inserting of public user rows within a group.
 */
package app.contacts5

import entity.PublicUserEntity

interface MailGroupDao {

    fun countByGroup(groupId: Long): Long

    fun findByGroup(groupId: Long, limitSize: Int): List<PublicUserEntity>

    fun insert(entity: PublicUserEntity): Long
}

/*
 * Holds one member of a public contact group, linking a group row id and a contact id to the
 * member's email address.
 */
package entity

import com.dallanor.aeolos.data.v2.addressbook.ContactMemberDto

data class PublicUserEntity(
    var id: Long = 0,
    var groupId: Long = -1L,
    var contactId: Long = -1,
    var emailAddress: String = "",
) {
    override fun toString(): String {
        return "MpContactPublicUserEntity(id=$id, groupId=$groupId, contactId=$contactId, emailAddress=$emailAddress)"
    }

    companion object Factory {
        /**
         * Only emailAddress comes from dto; id keeps its 0 default, and the caller supplies
         * groupId and contactId.
         */
        fun create(groupId: Long, contactId: Long, dto: ContactMemberDto): PublicUserEntity {
            return PublicUserEntity(
                groupId = groupId,
                contactId = contactId,
                emailAddress = dto.emailAddress,
            )
        }
    }
}

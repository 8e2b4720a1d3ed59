package app.contacts5

import androidx.paging.DataSource
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import entity.ContactMetaEntity
import entity.ContactMetaGroupImpl

interface ContactMetaDao {

    fun findByRowId(rowId: Long): ContactMetaGroupImpl?

    fun findById(rowId: Long): ContactMetaEntity?

    fun findByReference(accountId: Long, type: Int, referenceId: Long): ContactMetaEntity?

    fun insert(entity: ContactMetaEntity): Long

    /**
     * This overload builds the entity from its fields and returns the entity, not the new row id
     * as the other insert does.
     */
    fun insert(accountId: Long, type: Int, displayName: String): ContactMetaEntity

    /** Deletes the account's meta groups whose type is in typeValueList; returns the number deleted. */
    fun deleteByTypes(accountId: Long, typeValueList: IntArray): Int

    /** Deletes the account's meta groups of one type; returns the number deleted. */
    fun deleteByType(accountId: Long, type: Int): Int

    fun findByDisplayName(accountId: Long, type: Int, displayName: String): ContactMetaEntity?

    /**
     * type defaults to the PUBLIC_GROUP meta type value. Both the factory and its items are
     * nullable.
     */
    fun pageByType(
        accountId: Long,
        type: Int = MpContactMetaType.PUBLIC_GROUP.type
    ): DataSource.Factory<Int, ContactMetaGroupImpl?>?

    fun pageByTypeAll(accountId: Long, metaType: Int): DataSource.Factory<Int, ContactMetaGroupImpl?>?

}

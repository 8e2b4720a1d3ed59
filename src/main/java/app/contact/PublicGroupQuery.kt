/*
 * Builds remote executors that page public contact groups and their members for an account. Each
 * executor gets a parameter provider that looks up the account only when it is invoked, so
 * building an executor does no database or network work.
 */
package app.contact

import api.DataApiFactory
import app.contacts.sync.GroupListLoader
import app.contacts.sync.ReadContactMembers
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactGroupDto
import com.dallanor.aeolos.data.v2.addressbook.ContactMemberDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount

class PublicGroupQuery(private val database: MpDatabase, private val apiHelper: DataApiFactory) {
  data class Param(val account: MpAccount)

  /**
   * When invoked, the provider throws MailApiException if the account row is missing; it does not
   * check for a public group folder.
   */
  private fun createParamProvider(accountId: Long): () -> Param {
    return {
      val account = database.accountStoreDao.findById(accountId) ?: throw MailApiException(50000004)
      Param(account)
    }
  }

  /**
   * Returns the executor without running it; offset and limit are passed to the group loader
   * unchanged.
   */
  fun readGroups(accountId: Long, offset: Long, limit: Long): ResultProvider<ListResponseDto<ContactGroupDto>?> {
    LogWriter.verbose(Companion.TAG, accountId, "readGroups: $offset, $limit")
    val paramProvider = createParamProvider(accountId)
    return RemoteExecutor(GroupListLoader(apiHelper, paramProvider, offset, limit))
  }

  /**
   * Like readGroups, but it pages the members of the group given by groupId.
   */
  fun readMembers(accountId: Long, groupId: Long, offset: Long, limit: Long): ResultProvider<ListResponseDto<ContactMemberDto>?> {
    LogWriter.verbose(Companion.TAG, accountId, "readMembers: $groupId, $offset, $limit")
    val paramProvider = createParamProvider(accountId)
    return RemoteExecutor(ReadContactMembers(apiHelper, paramProvider, groupId, offset, limit))
  }

  companion object {
    private const val TAG = "MpContactPubGrQuery"
  }
}

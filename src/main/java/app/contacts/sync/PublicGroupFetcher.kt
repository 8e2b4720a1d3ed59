/*
 * Downloads the account's public groups and their members page by page and stores them in the
 * local database, as one step in the ExecutorOps shape. buildParam takes a fresh parameter from
 * paramBuilder and records the account id. The request lambda and buildResult later read that id.
 * The lambda does all the network paging and inserts, and buildResult then rebuilds the stored
 * group paths for that account. A failed page is raised as MailApiException. Accounts without the
 * organization capability are skipped and report success with a count of zero.
 */
package app.contacts.sync

import android.content.Context
import app.contact.PublicGroupFetch
import app.contact.PublicGroupQuery
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import app.query.QueryOffset
import api.DataApiFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import entity.PublicGroupEntity
import entity.PublicUserEntity

class PublicGroupFetcher(
    context: Context,
    private val database: MpDatabase,
    apiHelper: DataApiFactory,
    private val paramBuilder: () -> PublicGroupFetch.Param
): ExecutorOps<PublicGroupFetcher.FetchParam, MpResource<Long>, MpResource<Long>> {

    data class FetchParam(val defaultParam: PublicGroupFetch.Param)

    /**
     * Both fields hold the account id after buildParam runs. Before that they are -1, and
     * buildError would report -1.
     */
    private var startId: Long = -1L
    private var currentId: Long = -1L

    private val syncHelper = PublicGroupQuery(database, apiHelper)

    override fun buildParam(): QueryParam<FetchParam> {
        val defaultParam = paramBuilder()
        val fetchParam = FetchParam(defaultParam)

        startId = defaultParam.account.id
        currentId = defaultParam.account.id

        return QueryParam(
            startId,
            fetchParam
        )
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): MpResource<Long> {
        return MpResource.error(startId, errorCode, message, 0)
    }

    override fun prepare(param: FetchParam) {

    }

    override fun request(param: FetchParam): () -> QueryResult<MpResource<Long>> {
        return {
            var fetchCount = 0L

            if(param.defaultParam.account.capability.organization) {
                // Groups are requested 2048 at a time from offset 0. Later pages take offset,
                // limit and total from the previous response, advanced by next(), and paging stops
                // once hasMore() is false.
                var groupQuery = QueryOffset(offset = 0, limit = 2048, total = 0)

                while (true) {
                    LogWriter.debug("PubGrFetchItems", currentId, "group fetch: $groupQuery")

                    val groupRequest = syncHelper.readGroups(param.defaultParam.account.id, groupQuery.getOffset(), groupQuery.getLimit())
                    val groupResponse = groupRequest.execute()

                    // A failed page ends the fetch as a failure and an empty page ends paging. The
                    // groups already stored stay.
                    if(!groupResponse.isSuccess) {
                        throw MailApiException(groupResponse.code, groupResponse.message)
                    }

                    val groupBody = groupResponse.value

                    if(groupBody == null) {
                        break
                    } else {
                        groupQuery = QueryOffset(offset = groupBody.offset, limit = groupBody.limit, total = groupBody.total).next()

                        val groups = groupBody.value
                        // fetchCount counts groups only, not members, and it is the value reported
                        // in the success result.
                        fetchCount += groups.size

                        for (group in groups) {
                            val groupEntity = PublicGroupEntity.create(currentId, group)
                            // Member rows are linked to the local id returned by this insert. The
                            // remote groupId is used only to request the group's members.
                            val createdGroupId = database.contactFolderDao.insert(groupEntity)

                            // Members are paged 4096 at a time, and paging restarts at offset 0
                            // for each group.
                            var memberQuery = QueryOffset(offset = 0, limit = 4096, total = 0)

                            while (true) {
                                val memberRequest = syncHelper.readMembers(param.defaultParam.account.id, group.groupId, memberQuery.getOffset(), memberQuery.getLimit())
                                val memberResponse = memberRequest.execute()

                                if(!memberResponse.isSuccess) {
                                    throw MailApiException(memberResponse.code, memberResponse.message)
                                }

                                val memberBody = memberResponse.value

                                if(memberBody == null) {
                                    break
                                } else {
                                    memberQuery = QueryOffset(offset = memberBody.offset, limit = memberBody.limit, total = memberBody.total).next()

                                    val members = memberBody.value

                                    for (member in members) {
                                        // A member is stored only if a company contact with the
                                        // same email address already exists for this account. The
                                        // stored row records both the new group's local id and
                                        // that contact's parentId.
                                        val organizationUser = database.contactDao.findFolderByEmail(
                                            accountId = currentId,
                                            type = MpContactFolderType.COMPANY.value,
                                            emailAddress = member.emailAddress
                                        )

                                        if(organizationUser != null) {
                                            val userEntity = PublicUserEntity.create(createdGroupId, organizationUser.parentId, member)
                                            database.mailGroupDao.insert(userEntity)
                                        } else {
                                            LogWriter.warning("PubGrFetchItems", currentId, "not found [${member.emailAddress}] on organization")
                                        }
                                    }

                                    if(!memberQuery.hasMore()) {
                                        break
                                    }
                                }
                            }
                        }

                        if(!groupQuery.hasMore()) {
                            break
                        }
                    }
                }
            } else {
                LogWriter.info("PubGrFetchItems", currentId, "organization (public group) scope disabled ! skip sync.")
            }

            // This line is reached only after both loops end or when the capability is off. An
            // exception thrown inside the loops leaves the lambda instead.
            QueryResult.success(
                startId, MpResource.success(startId, fetchCount)
            )
        }
    }

    override fun buildResult(
        param: FetchParam,
        loaded: MpResource<Long>
    ): MpResource<Long> {
        // Passes the account id as rebuildGroupPath's groupId argument, which rebuilds the paths
        // of the account's groups.
        PublicGroupPathBuilder(database).rebuildGroupPath(currentId)
        return loaded
    }

    companion object
}

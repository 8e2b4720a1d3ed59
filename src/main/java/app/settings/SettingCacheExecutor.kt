package app.settings

import app.config.ErrorCode
import app.data.QueryResult
import app.data.ResultProvider
import app.log.LogWriter
import app.task.MailApiException
import app.task.MailIoException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import entity.SettingEntity

/**
 * Generic local cache query execution with remote synchronization.
 *
 * This class executes a local cache query (reading [CacheEntity] from the local database),
 * but first ensures the cache is synchronized with the server if the user
 * has requested a refresh or if the cache is missing.
 *
 * Responsibilities:
 * 1. Check if a refresh is required (`refresh` or cache missing)
 * 2. Execute remote query to load data from server
 * 3. Save the result into the local cache table
 * 4. Load the cache record after the remote query
 * 5. Deserialize the cached value into the result
 *
 * Usage pattern:
 * ```
 * SettingCacheExecutor<MpSettingMailReadWrite>(
 *     db,
 *     accountId,
 *     refresh,
 *     domain,
 *     name,
 *     remoteLoader
 * ).execute()
 * ```
 */
class SettingCacheExecutor<T>(
    private val db: MpDatabase,
    private val accountId: Long,
    private val refresh: Boolean,
    private val domain: String,
    private val name: String,
    private val remoteLoader: RemoteSettingLoader<T>
) : ResultProvider<MpResource<T>> {

    /**
     * The account is checked first, so an unknown account fails before any cache or network
     * access.
     */
    override fun execute(): QueryResult<MpResource<T>> {
        try {
            db.accountStoreDao.findById(accountId)
                ?: throw MailApiException(50000004)

            var cacheEntity = db.domainDao.findByDomainName(accountId, domain, name)

            // A cached row without refresh skips the network entirely.
            if (refresh || cacheEntity == null) {
                val queryResult = remoteLoader.fetchRemote(accountId, refresh)

                when {
                    queryResult.isSuccess -> {
                        // Deleting before inserting keeps one row per account, domain and name; in one
                        // transaction, so a load of the same setting beside it never reads between the two.
                        db.runInTransaction(Runnable {
                            db.domainDao.delete(accountId, domain, name)

                            db.domainDao.insert(SettingEntity.create(
                                accountId, domain, name, remoteLoader.serialize()))
                        })
                    }
                    // Account error codes fail the load even when an older cached row exists.
                    ErrorCode.accountErrorCodes.contains(queryResult.code) -> {
                        throw MailIoException(queryResult.code, queryResult.message)
                    }
                    // Other failures fall back to the existing row. The failure surfaces only when
                    // there is no row.
                    cacheEntity == null -> {
                        throw MailApiException(queryResult.code, queryResult.message)
                    }
                }
            }

            // Re-read so the row just inserted, or the older one kept after a failed refresh, is
            // returned.
            cacheEntity = db.domainDao.findByDomainName(accountId, domain, name)

            if (cacheEntity != null) {
                val value = remoteLoader.deserialize(cacheEntity.value)

                return QueryResult.fromSuccessResource(MpResource.success(accountId, value))
            } else {
                // Reached when no row can be read even after a successful insert.
                throw MailApiException(50000012)
            }
        } catch (e: MailApiException) {
            LogWriter.error(domain, accountId, "failure to load $name settings", e)

            return QueryResult.fromResource(MpResource.error(
                accountId, e.code, e.message, remoteLoader.defaultValue))
        } catch (e: MailIoException) {
            LogWriter.error(domain, accountId, "security Exception $name settings", e)

            return QueryResult.fromResource(MpResource.error(
                accountId, e.code, e.message, remoteLoader.defaultValue))
        } catch (e: Exception) {
            LogWriter.error(domain, accountId, "unexpected failure to load $name settings", e)

            return QueryResult.fromResource(MpResource.error(
                accountId, 1, e.message, remoteLoader.defaultValue))
        }
    }
}

/*
 * Loads the push notification settings from the alarm_setting rows stored under account id -4 and
 * turns them into a NotifySettings value. buildParam, buildError and buildResult all tag what they
 * return with the fixed id -1. request reads the rows at once but parses them only when its
 * returned lambda runs, and parsing fails with MailApiException when a required value is absent.
 */
package app.push

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.mail.model.AccountProperty
import app.mail.packing.StringListCodec
import app.notify.NotifyAllParam
import app.notify.NotifyFolders
import app.notify.NotifySettings
import app.notify.NotifyToMe
import app.settings.JsonHelper
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource

class NotifySettingResource(private val database: MpDatabase):
    ExecutorOps<Unit, MpResource<NotifySettings>, NotifySettings> {

    /**
     * Never changes, so every param, error and result shares the same id of -1.
     */
    val id: Long = -1L

    override fun buildParam(): QueryParam<Unit> {
        return QueryParam(id, Unit)
    }

    override fun buildError(errorCode: Int, message: String): MpResource<NotifySettings> {
        return MpResource.error(id, errorCode, message)
    }

    override fun prepare(param: Unit) {
        // no logic
    }

    override fun request(param: Unit): () -> QueryResult<NotifySettings> {
        // stored alarm setting properties of the push account
        val list = database.alarmSettingDao.getBadgeList(-4L, "alarm_setting")
        return {
            // Any MailApiException or number-parse error from buildSettings surfaces when this
            // lambda is invoked, not when request returns.
            QueryResult.success(id, buildSettings(list))
        }
    }

    override fun buildResult(param: Unit, loaded: NotifySettings): MpResource<NotifySettings> {
        return MpResource.success(id, loaded)
    }

    companion object

    /**
     * Requires all nine keys with non-null values, and if a key appears more than once firstOrNull
     * takes the first. A missing key, or a JSON value that parses to null, throws
     * MailApiException(50800004). List values are unpacked with StringListCodec and each element
     * is converted with toInt, so unpacked elements "1" and "3" become [1, 3], while a non-numeric
     * element fails with NumberFormatException.
     */
    private fun buildSettings(properties: List<AccountProperty>): NotifySettings {
        val email = properties.firstOrNull { it.keyOrNull == "email" }?.valueOrNull ?: throw MailApiException(50800004)
        val uuid = properties.firstOrNull { it.keyOrNull == "uuid" }?.valueOrNull ?: throw MailApiException(50800004)
        val notifyAll = properties.firstOrNull { it.keyOrNull == "notify_all" }?.valueOrNull ?: throw MailApiException(50800004)
        val dnd = properties.firstOrNull { it.keyOrNull == "do_not_disturb_time" }?.valueOrNull ?: throw MailApiException(50800004)
        val excludeMail = properties.firstOrNull { it.keyOrNull == "exclude_mail" }?.valueOrNull ?: throw MailApiException(50800004)
        val excludeEas = properties.firstOrNull { it.keyOrNull == "exclude_eas" }?.valueOrNull ?: throw MailApiException(50800004)
        val excludeCal = properties.firstOrNull { it.keyOrNull == "exclude_cal" }?.valueOrNull ?: throw MailApiException(50800004)
        val excludeFolders = properties.firstOrNull { it.keyOrNull == "exclude_folders" }?.valueOrNull ?: throw MailApiException(50800004)
        val notifyToMe = properties.firstOrNull { it.keyOrNull == "notify_to_me" }?.valueOrNull ?: throw MailApiException(50800004)
        return NotifySettings.create(
            email, uuid,
            JsonHelper.instance.fromJson(notifyAll, NotifyAllParam::class.java) ?: throw MailApiException(50800004),
            StringListCodec.unpack(dnd).map { it.toInt() },
            StringListCodec.unpack(excludeMail).map { it.toInt() },
            StringListCodec.unpack(excludeEas).map { it.toInt() },
            StringListCodec.unpack(excludeCal).map { it.toInt() },
            NotifyFolders.create(
                StringListCodec.unpack(excludeFolders).map { it.toInt() },
                JsonHelper.instance.fromJson(notifyToMe, NotifyToMe::class.java) ?: throw MailApiException(50800004)
            )
        )
    }

}

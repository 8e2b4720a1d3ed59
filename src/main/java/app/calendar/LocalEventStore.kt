/*
 * Stores calendar events in the Android calendar provider for one account and serves the create,
 * update, delete and query commands. Insert and update build a BatchEvent through EventFactory and
 * hand it a callback that reconciles attachments. They then validate the entity with
 * EventValidator and write it through the batch store with a writer that marks the row dirty.
 * Deletion first removes inline attachment files, then either drops the event locally or flags it
 * and deletes it through the provider, depending on whether the row was ever synced. Companion
 * helpers query the Events table directly with their own provider client, which is closed or
 * released depending on SDK level, and collect dirty rows into upload tags.
 */
package app.calendar

import android.content.ContentProviderOperation
import android.content.Context
import android.os.Build
import androidx.core.database.getIntOrNull
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import api.DataApiFactory
import app.calendar.batch.BatchEvent
import app.calendar.batch.EventFactory
import app.calendar.batch.ExtraWriterChain
import app.calendar.provider.AccountEventStore
import app.calendar3.EventValidator
import app.calendar5.AttachmentData2
import app.calendar5.EventAttachment
import app.calendar5.EventData
import app.calendar5.LinkType
import app.calendar5.MpEvent
import app.calendar.upload.AttachmentUploader
import app.support2.CrashLogger
import app.log.LogWriter
import app.task.MailApiException
import app.task.requireNonNull
import app.contacts5.CalendarDao
import calendar.AttachPropertyFactory
import calendar.AttachUtil
import calendar.model.EventType
import calendar.model2.CalendarCommand
import com.dallanor.aeolos.db.MpDatabase
import contacts.photo.OrganizationUserSearch
import android.provider.CalendarContract
import net.fortuna.ical4j.model.property.Attach
import java.net.URLEncoder

/**
 * Log tag shared by every LogWriter call in this class and its companion.
 */
private const val TAG = "LocalStorageEvent"

/**
 * Instance methods read and write through proxyProviders, using its batch store and event store,
 * while the companion helpers open a fresh provider client from CalendarRegistry for each query.
 */
class LocalEventStore(private val proxyProviders: AccountCalendars) {

    /**
     * Appends one link attach property per uploaded attachment, without removing any existing
     * ones. The filename is URL-encoded as UTF-8 and passed as the link, so "a b.pdf" becomes
     * "a+b.pdf".
     */
    private fun addRemoteAttachments(
        localEvent: BatchEvent,
        source: List<EventAttachment>
    ) {
        val prop = localEvent.extProperties
        val list = source.map { attachment ->
            val link = URLEncoder.encode(attachment.filename, "UTF-8")
            AttachPropertyFactory.createLinkAttach(attachment, link)
        }
        prop.addAll(list)
    }

    /**
     * Used for events coming from push: each referenced attachment becomes one extended property,
     * chosen by its data kind. A local file path becomes an inline attach that carries the
     * absolute path, a calendar link becomes a link attach, and an HTTP link becomes a
     * general-link attach with its uri. Existing properties are left in place.
     */
    @Throws(MailApiException::class)
    private fun addLinkAttachmentsInternal(target: BatchEvent, source: List<EventAttachment>) {
        for (attachment in source) {
            when (val data = attachment.data) {
                is AttachmentData2.FilePathData -> {
                    // attachment.data and the smart-cast data are the same object, so the id and
                    // the path-specific fields come from one source.
                    val property = AttachPropertyFactory.createInlineAttachProperty(
                        attachment.data.id,
                        attachment.filename,
                        attachment.size,
                        attachment.contentType,
                        data.absolutePath,
                        data.sourceParameters
                    )
                    target.extProperties.add(property)
                }

                is AttachmentData2.CalendarLinkData -> {
                    target.extProperties.add(AttachPropertyFactory.createLinkAttach(attachment))
                }

                is AttachmentData2.HttpLinkData -> {
                    target.extProperties.add(
                        AttachPropertyFactory.createAttach(
                            attachment.data.id,
                            attachment.filename,
                            attachment.size,
                            attachment.contentType,
                            data.uri,
                            LinkType.GENERAL_LINK,
                            data.sourceParameters
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns a closure for EventFactory to invoke with the event being built; it captures
     * context, database and apiHelper because AttachmentUploader needs them. References are
     * reconciled before new files are uploaded. That order matters: pruneAttachments drops any
     * Attach whose id is absent from refAttachments, so attaches appended by the upload would be
     * removed if pruning ran after it.
     */
    private fun createAttachmentSyncCallback(
        context: Context,
        database: MpDatabase,
        apiHelper: DataApiFactory,
    ): (localEvent: BatchEvent, form: CalendarCommand.EventValue, fromPush: Boolean) -> Unit {
        return { localEvent, form, fromPush ->
            LogWriter.verbose(TAG, -1L, "attachment sync invoked ! $form")

            // A push carries the full attachment list, so it is re-added; a local edit instead
            // drops local properties whose ids the form no longer references.
            if (fromPush) {
                addLinkAttachmentsInternal(localEvent, form.refAttachments)
            } else {
                pruneAttachments(localEvent, form.refAttachments)
            }

            // The upload runs only when the form has new attachments, and it is keyed by the
            // event's localId. A failed upload throws MailApiException with the server code and
            // message, which propagates out of whatever invokes this callback.
            if (form.newAttachments.isNotEmpty()) {
                val result = AttachmentUploader(
                    context,
                    database,
                    apiHelper,
                    localEvent.localId,
                    form.newAttachments
                ).execute()
                if (result.isSuccess) {
                    // 처리된 결과는 반드시 저장해야 함
                    val attachments = result.value?.data
                    // The uploaded attachments returned in the response data are turned into link
                    // attaches on the event.
                    addRemoteAttachments(localEvent, attachments.requireNonNull())
                } else {
                    throw MailApiException(result.code, result.message)
                }
            }
        }
    }

    /**
     * 마스터 이벤트를 삭제
     *
     * @return 성공한 개체 수
     */
    private fun deleteMainEvent(eventId: Long): Long {
        // The pending check and the inline-file cleanup must run while the event row still exists,
        // because both read it back from the provider.
        LogWriter.verbose(TAG, -1L, "deleteMainEvent: $eventId")

        val isToBePending = isPendingDelete(eventId)

        // 이벤트 참조된 attach 파일들 삭제
        clearInlineAttachments(proxyProviders, eventId)

        // A never-uploaded event only needs a local mark-deleted through the batch store. A synced
        // one is first flagged deleted and then removed from Events by _id. If the flag changes no
        // rows, the code falls back to the local mark-deleted.
        val result = if (isToBePending) {
            LogWriter.info(TAG, -1L, "event is just created and not yet uploaded. delete local event=$eventId")
            proxyProviders.batch.markDeleted(eventId, EventType.EVENT, true)
        } else {
            val client = CalendarRegistry.instance.createProviderClient()
            try {
                if (proxyProviders.event.flagDeleted(eventId, 1) > 0) {
                    client.delete(CalendarContract.Events.CONTENT_URI, "_id = ?", arrayOf(eventId.toString()))
                } else {
                    LogWriter.warning(TAG, -1L, "failed to flag (ignorable). $eventId")
                    // failed to mark deleted, just remove it.
                    proxyProviders.batch.markDeleted(eventId, EventType.EVENT, true)
                }
            } finally {
                // ContentProviderClient.close() exists from API 24; older platforms need release()
                // to free the client.
                if (Build.VERSION.SDK_INT >= 24) {
                    client.close()
                } else {
                    client.release()
                }
            }
        }

        // Widened to Long to match the return type of delete().
        return result.toLong()
    }

    /**
     * 실제로 서버에 남아있는 attach만 로컬 저장소에 보관
     */
    private fun pruneAttachments(localEvent: BatchEvent, remoteEvent: List<EventAttachment>) {
        // local inline attachments (remove deleted)
        val inlineAttachList = localEvent.extProperties.filter { it.name == "X-DALLANOR-INLINE-ATTACH" }
        // filter returns a separate list, so removing properties from extProperties inside this
        // loop does not disturb the iteration. An inline attach whose id matches no remote
        // attachment loses both its file and its property; an empty remote list removes them all.
        for (local in inlineAttachList) {
            val id = AttachUtil.getAttachId(local)
            val valid = remoteEvent.any { it.data.id == id }
            if (!valid) {
                AttachUtil.deleteInlineAttachFile(local)
                localEvent.extProperties.remove(local)
            }
        }

        // general attachments (remove deleted)
        localEvent.extProperties.filterIsInstance<Attach>().forEach { attach ->
            val id = AttachUtil.getAttachId(attach)
            // Same rule for general Attach properties, but only the property is removed, since
            // these have no local file. filterIsInstance also iterates over a copy.
            val exists = remoteEvent.any { it.data.id == id }
            if (!exists) {
                localEvent.extProperties.remove(attach)
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  public interface
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @throws MailApiException on error
     */
    fun delete(param: CalendarCommand.EventDelete): Long {
        // With a recurrence id, EventFactory builds the series with that occurrence cancelled. If
        // no occurrence is left, the whole master is deleted by its serverId. Otherwise the series
        // is validated as an existing event and written back as an update. Without a recurrence
        // id, the master is deleted directly. The return value is the count reported by the batch
        // store or the provider.
        LogWriter.verbose(TAG, -1L, "delete: ${param}")

        if (param.recurrenceId != null) {
            LogWriter.verbose(TAG, -1L, "delete (with recurrence id): ${param.recurrenceId}")

            val eventResource = EventFactory.createForDelete(
                param.eventId,
                param.recurrenceId,
                proxyProviders
            )
            if (EventFactory.isAllRecurrenceDeleted(eventResource)) {
                // 정기 일정의 경우 발생한 이벤트가 모두 취소됨
                // 이 경우 마스터가 삭제되어야 함
                LogWriter.verbose(TAG, -1L, "all recurrence was deleted. delete main event. ${eventResource.serverId}")
                return deleteMainEvent(eventResource.serverId)
            } else {
                LogWriter.verbose(TAG, -1L, "delete exception:\n ${eventResource.toSeparatedString()}")
                // 예외 이벤트의 삭제 처리
                val code = EventValidator.validate(eventResource, false)
                // Any non-zero validator code is thrown before anything is written to the
                // provider.
                if (code != 0) {
                    throw MailApiException(code)
                }

                // builderInit sets dirty=1, so getDirtyEvents will later report this master for
                // upload.
                val modResult = proxyProviders.batch.updateEvent(
                    eventResource,
                    extra = ExtraWriterChain().addWriter(builderInit)
                )
                return modResult
            }
        } else {
            LogWriter.verbose(TAG, -1L, "delete event (none recurrence id): ${param.eventId}")

            return deleteMainEvent(param.eventId)
        }
    }

    /**
     * Builds the entity with the attachment callback, validates it as a new event (true) and
     * inserts it. A non-zero code aborts before the write. The result is whatever insertEvent
     * returns.
     */
    @Throws(MailApiException::class)
    fun insert(
        context: Context,
        database: MpDatabase,
        apiHelper: DataApiFactory,
        param: CalendarCommand.EventInsert,
    ): Long {
        LogWriter.verbose(TAG, -1L, "insert [in]:\n ${param}")

        // A new callback is created per call so that it captures this call's context, database and
        // API factory.
        val callback = createAttachmentSyncCallback(context, database, apiHelper)
        val entity = EventFactory.createForInsert(
            param,
            proxyProviders,
            callback,
        )

        // run validator to check new data
        LogWriter.verbose(TAG, -1L, "insert [out]:\n ${entity.toSeparatedString()}")
        val resultCode = EventValidator.validate(entity, true)
        if (resultCode != 0) {
            throw MailApiException(resultCode)
        }

        // save
        return proxyProviders.batch.insertEvent(
            entity,
            extra = ExtraWriterChain().addWriter(builderInit)
        )
    }

    /**
     * The event is looked up by eventId alone; calendarId only selects the owner email, the
     * sharing check and the organisation user search. A missing event raises MailApiException with
     * code 50000011.
     */
    fun fetchEventDetail(
        calendarId: Long,
        eventId: Long,
        ownerEmail: (calendarId: Long) -> String,
        calendarShared: (calendarId: Long) -> Boolean,
        search: OrganizationUserSearch
    ): MpEvent {

        val storedEvent = proxyProviders.batch.getEvent(eventId)
            ?: throw MailApiException(50000011, "event $eventId not found")

        val userId = ownerEmail(calendarId)
        // Binds calendarId so toEventData can resolve attendees by email alone.
        val findCompanyUser = { email: String -> search.findUser(calendarId, email) }
        return BatchEvent.toEventData(storedEvent, userId, calendarShared, findCompanyUser)
    }

    /**
     * Resolves the command's calendar selection to ids for the account, then reads the instances
     * of those calendars from the event store.
     */
    fun queryEvents(
        accountId: Long,
        param: CalendarCommand<CalendarCommand.InstanceSelect>,
        calendarDao: CalendarDao,
    ): List<EventData> {
        val calendarIdList = param.data.resolveCalendarIds(accountId, calendarDao)

        return proxyProviders.event.queryInstances(calendarIdList)
    }

    /**
     * @throws MailApiException on error
     */
    fun update(
        context: Context,
        database: MpDatabase,
        apiHelper: DataApiFactory,
        param: CalendarCommand.EventUpdate,
    ): Long {
        // Same flow as insert, except validation treats the entity as existing (false) and the
        // write goes through updateEvent, whose count is returned.
        LogWriter.verbose(TAG, -1L, "update [in]:\n ${param}")

        val callback = createAttachmentSyncCallback(context, database, apiHelper)
        val entity = EventFactory.createForUpdate(
            param,
            proxyProviders,
            callback
        )

        // run validator to check new data
        LogWriter.verbose(TAG, -1L, "update [out]:\n ${entity.toSeparatedString()}")
        val resultCode = EventValidator.validate(entity, false)
        if (resultCode != 0) {
            throw MailApiException(resultCode)
        }

        val modResult = proxyProviders.batch.updateEvent(
            entity,
            extra = ExtraWriterChain().addWriter(builderInit)
        )

        return modResult
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Utilities
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {
        /**
         * Applied to every operation builder from insert, update and exception delete. dirty=1
         * queues the row for getDirtyEvents, and mutators records the package name.
         */
        private val builderInit: ContentProviderOperation.Builder.() -> Unit = {
            withValue("dirty", 1)
            withValue("mutators", "com.example.calendarapp")
        }

        /**
         * Used only by findMainEventId, which needs just the master reference.
         */
        private val originalIdProjection = arrayOf(
            "original_id"
        )

        /** Events table projection */
        private val eventProjection = arrayOf(
            "_id",
            "original_id",
            "_sync_id",
            "sync_data1",
            "deleted",
            "sync_data2"
        )

        /**
         * 해당 이벤트가 아직 생성중(업로드 되지 않은)인 상태인지 확인
         *
         * @param eventId local event id
         * @return pending 상태인 경우 true
         */
        private fun isPendingDelete(eventId: Long): Boolean {
            // Column indexes follow eventProjection: 0 _id, 1 original_id, 2 _sync_id, 3
            // sync_data1 (read as etag), 4 deleted, 5 sync_data2 (read as flag). A null cursor, a
            // missing row or any exception all give true, which routes the delete to the
            // local-only path.
            try {
                val client = CalendarRegistry.instance.createProviderClient()
                try {
                    val cursor = client.query(
                        CalendarContract.Events.CONTENT_URI, eventProjection,
                        "_id = ?",
                        arrayOf(eventId.toString()),
                        null,
                        null,
                    ) ?: return true

                    cursor.use {
                        if (it.moveToFirst()) {
                            val id = it.getLong(0)
                            val originalId = it.getLongOrNull(1)
                            val uid = it.getStringOrNull(2).orEmpty()
                            val etag = it.getStringOrNull(3).orEmpty()
                            val deleted = it.getIntOrNull(4) ?: 0
                            val flag = it.getIntOrNull(5) ?: 0

                            LogWriter.verbose(TAG, -1L, "event {id:${id}, originalId:${originalId}, uid:${uid}, etag:${etag}, deleted:${deleted}, flag:${flag}")

                            // Pending means no etag yet and flag 1. For example, etag "" with flag
                            // 1 gives true, etag "" with flag 0 gives false, and any non-empty
                            // etag gives false.
                            return etag.isEmpty() && flag == 1
                        }
                        else {
                            LogWriter.warning(TAG, -1L, "event not found: $eventId")
                            // 안전장치: 에러인 경우 검사하지 않는다.
                            return true
                        }
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close()
                    } else {
                        client.release()
                    }
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to get main event id", e)
            }

            // 안전장치: 에러인 경우 검사하지 않는다.
            return true
        }

        /**
         * Loads the event with the second argument true and deletes inline attach files for the
         * master and for each recurrence exception. A missing event throws code 5, which is caught
         * and logged together with any other failure, so the caller's delete continues regardless.
         */
        fun clearInlineAttachments(proxyProviders: AccountCalendars, eventId: Long) {
            // 이벤트 참조된 attach 파일들 삭제
            try {
                val event = proxyProviders.batch.getEvent(eventId, true)
                    ?: throw MailApiException(5)
                val attachList = event.extProperties
                    .filter { it.name == "X-DALLANOR-INLINE-ATTACH" }

                // main event
                attachList.forEach { attach ->
                    AttachUtil.deleteInlineAttachFile(attach)
                }

                // recurrence exceptions
                event.exceptions.forEach { ex ->
                    ex.extProperties.filter { it.name == "X-DALLANOR-INLINE-ATTACH" }
                        .forEach { attach ->
                            AttachUtil.deleteInlineAttachFile(attach)
                        }
                }
            } catch (e: Exception) {
                LogWriter.warning(TAG, -1L, "ignorable: ${e.message}")
            }
        }

        /**
         * Scans dirty rows of one calendar and returns upload tags in first-seen order. If the
         * query fails, it logs the error and returns whatever was collected so far, possibly an
         * empty set.
         */
        fun getDirtyEvents(calendarId: Long): Set<EventUploadTag> {
            val result = LinkedHashSet<EventUploadTag>()
            // Counts deleted rows whose flag is not 1; they are excluded from the result and
            // reported once after the scan.
            var hasUnhandledTempDeletion = 0

            try {
                val client = CalendarRegistry.instance.createProviderClient()
                try {
                    client.query(
                        CalendarContract.Events.CONTENT_URI,
                        eventProjection,
                        "calendar_id =? AND dirty == 1",
                        arrayOf(calendarId.toString()),
                        null,
                        null
                    )?.use { c ->
                        if (c.moveToFirst()) {
                            do {
                                val id = c.getLong(0)
                                val originalId = c.getLongOrNull(1)
                                val uid = c.getStringOrNull(2).orEmpty()
                                val etag = c.getStringOrNull(3).orEmpty()
                                val deleted = c.getIntOrNull(4) ?: 0
                                val flag = c.getIntOrNull(5) ?: 0

                                // An exception row is tagged with its master's id, so uploading it
                                // means uploading the master. The uid comes from the exception row
                                // itself, and the tag is always marked as not deleted, even if the
                                // exception row is.
                                if (originalId != null) {
                                    result.add(EventUploadTag(originalId, uid).also {
                                        it.etag = etag
                                        it.isDeleted = false
                                    })
                                } else {
                                    if (deleted == 0) {
                                        result.add(EventUploadTag(id, uid).also {
                                            it.etag = etag
                                            it.isDeleted = false
                                        })
                                    } else {
                                        // 삭제될 이벤트
                                        if (flag == 1) {
                                            result.add(EventUploadTag(id, uid).also {
                                                it.etag = etag
                                                it.isDeleted = true
                                            })
                                        }
                                        else {
                                            ++hasUnhandledTempDeletion
                                            LogWriter.warning(TAG, -1L, "invalid [delete] masked event: $id, $uid, $etag")
                                        }
                                    }
                                }
                            } while (c.moveToNext())
                        }
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close()
                    } else {
                        client.release()
                    }
                }
            } catch (e: java.lang.Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load dirty event list", e)
            }

            // Sends one non-fatal report per scan, carrying the count, instead of one report per
            // row.
            if (hasUnhandledTempDeletion > 0) {
                CrashLogger.recordException(IllegalArgumentException("invalid deletion ignored. $hasUnhandledTempDeletion item(s)"))
            }

            return result
        }

        /**
         * Returns the calendar_id of the row, or null when the cursor is null, no row matches, or
         * the query throws.
         */
        fun findCalendarId(eventId: Long): Long? {
            try {
                val client = CalendarRegistry.instance.createProviderClient()
                try {
                    val cursor = client.query(
                        CalendarContract.Events.CONTENT_URI,
                        arrayOf("calendar_id"),
                        "_id = ?",
                        arrayOf(eventId.toString()),
                        null,
                        null
                    ) ?: return null

                    cursor.use {
                        if (it.moveToFirst()) {
                            return it.getLong(0)
                        }
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close()
                    } else {
                        client.release()
                    }
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to get calendar id by event id", e)
            }

            return null
        }

        /**
         * 마스터 이벤트 id를 조회
         *
         * @param eventId 조회할 이벤트 로컬 id
         * @return 마스터 이벤트 id (없으면 eventId), 조회에 실패한 경우 -1
         */
        fun findMainEventId(eventId: Long): Long {
            try {
                val client = CalendarRegistry.instance.createProviderClient()
                try {
                    val cursor = client.query(
                        CalendarContract.Events.CONTENT_URI,
                        originalIdProjection,
                        "_id = ?",
                        arrayOf(eventId.toString()),
                        null,
                        null
                    ) ?: return -1L

                    cursor.use {
                        if (it.moveToFirst()) {
                            val originalId = it.getLongOrNull(0)
                            if (originalId != null) {
                                return originalId
                            }
                        }
                    }
                    // Reached both when the row has no original_id and when no row matched, so an
                    // unknown id comes back unchanged; -1 is returned only for a null cursor or an
                    // exception.
                    return eventId
                } finally {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close()
                    } else {
                        client.release()
                    }
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to get main event id", e)
            }

            return -1L
        }
    }
}

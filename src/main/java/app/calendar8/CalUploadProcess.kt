package app.calendar8

import app.calendar.AccountCalendars
import app.calendar.EventUploadTag
import app.config.HttpStatus
import app.log.LogWriter
import app.task.MailApiException
import calendar.model.EventType
import com.dallanor.aeolos.model.MpResource
import entity.CalendarFolderEntity

/**
 * Pushes a single dirty event for one calendar folder to the CalDAV server and brings the local
 * copy in line with the result.
 */
class CalUploadProcess(
    private val proxyProviders: AccountCalendars,
    private val query: CalendarQuery2,
    private val local: CalendarFolderEntity,
) {
    companion object {
        private const val TAG = "CalUpSyncProcess"
    }

    /**
     * Chooses the action: isUploaded deletes the remote event, a blank syncToken creates it, and
     * anything else updates it. Errors are returned as a resource with account id -1 rather than
     * thrown.
     */
    fun uploadEvent(eventElement: EventUploadTag, icsContent: ByteArray): MpResource<Boolean> {

        try {
            if (eventElement.isDeleted) {
                val deleteResult = query.deleteEvent(local, eventElement.remoteEventUri, eventElement.etag).execute()
                if (deleteResult.isSuccess) {
                    LogWriter.verbose(TAG, -1, "successfully remote event was deleted. remove local. eventId=${eventElement.eventId}")
                    // The local event is removed only after the server confirms the delete.
                    proxyProviders.batch.deleteEvent(eventElement.eventId, EventType.EVENT, true)

                } else {
                    // 서버에 이벤트가 존재하지 않는 경우에는 로컬 캐시 이벤트를 삭제한다.
                    if (HttpStatus.isNotFound(deleteResult.code)
                        || HttpStatus.isPreconditionFailed(deleteResult.code)
                    ) {
                        // A 404 means the remote copy is already gone, so the delete counts as
                        // done. A 412 means another client changed it: as on update, the local
                        // event is dropped and the server keeps its changed copy.
                        LogWriter.info(TAG, -1, "successfully remote event was (already) deleted. remove local. eventId=${eventElement.eventId}")
                        proxyProviders.batch.deleteEvent(eventElement.eventId, EventType.EVENT, true)
                    } else {
                        // 기 동기화된 스케줄를 삭제 요청한 경우 서버 응답코드에 따라 오류 처리한다.
                        throw MailApiException(deleteResult.code, deleteResult.message)
                    }
                }

            } else {
                // 신규 등록하는 경우는 etag 가 없기 때문.
                if (eventElement.etag.isBlank()) {
                    // Create sends no etag; the etag returned by the server becomes the local
                    // token.
                    val createResult = query.createEvent(local, eventElement.remoteEventUri, icsContent).execute()
                    if (!createResult.isSuccess) {
                        throw MailApiException(createResult.code, createResult.message)
                    }
                    // 서버에 신규 등록 후 이벤트에 등록된 etag 를 로컬 이벤트에 업데이트 한다.
                    createResult.value?.data?.let {
                        // A null or blank etag leaves the local token as it was.
                        if (!it.isBlank()) {
                            LogWriter.verbose(TAG, -1, "successfully remote event was added. update local etag=$it. eventId=${eventElement.eventId}")
                            proxyProviders.event.updateEtag(eventElement.eventId, it)
                        }
                    }

                } else {
                    val modifyResult = query.updateEvent(local, eventElement.remoteEventUri, eventElement.etag, icsContent).execute()
                    if (modifyResult.isSuccess) {
                        // 서버에 이벤트를 업데이트 한 후 적용된 etag 를 로컬 이벤트에 업데이트 한다.
                        modifyResult.value?.data?.let {
                            if (!it.isBlank()) {
                                LogWriter.verbose(TAG, -1, "successfully remote event was updated. update local etag=$it. eventId=${eventElement.eventId}")
                                proxyProviders.event.updateEtag(eventElement.eventId, it)
                            }
                        }
                    } else {
                        // A 404 or 412 on update drops the local event and returns success; every
                        // other failure is reported.
                        if (HttpStatus.isNotFound(modifyResult.code)
                            || HttpStatus.isPreconditionFailed(modifyResult.code)
                        ) {
                            LogWriter.info(TAG, -1, "update requested, but event was deleted on server. remove local. eventId=${eventElement.eventId}")
                            proxyProviders.batch.deleteEvent(eventElement.eventId, EventType.EVENT, true)
                        } else {
                            // 기 동기화된 스케줄를 수정 요청한 경우 서버 응답코드에 따라 오류 처리한다.
                            throw MailApiException(modifyResult.code, modifyResult.message)
                        }
                    }
                }
            }
        } catch (e: MailApiException) {
            LogWriter.errorWithThrowable(TAG, -1, "failed to down sync", e)
            // Server failures keep their code; unexpected exceptions below are reported with code
            // 1.
            return MpResource.error(-1, e.code, e.message, false)

        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1, "unexpected! failed to down sync", e)
            return MpResource.error(-1, 1, e.message, false)
        }
        return MpResource.success(-1, true)
    }
}

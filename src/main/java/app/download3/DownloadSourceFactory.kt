/*
 * Chooses the DownloadSource implementation for a DownloadParam by the runtime type of its target,
 * and for calendar targets by the kind of link data they carry.
 */
package app.download3

import api.DataApiFactory
import app.calendar5.AttachmentData2
import app.params.AttachmentDownloadRequest
import app.params.BoardParam
import app.params.CalendarParam
import app.params.DownloadParam
import app.params.EmailParam
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase

object DownloadSourceFactory {
    @Throws(MailApiException::class)
    fun create(database: MpDatabase, apiHelper: DataApiFactory, param: DownloadParam): DownloadSource {
        // Branches are tested in order and the first matching type wins; a target of any type not
        // listed throws MailApiException 50000003.
        return when (param.target) {
            is BoardParam -> {
                BoardDownloadSource(database, apiHelper, param.target)
            }
            is AttachmentDownloadRequest -> {
                EasDownloadSource(database, apiHelper, param.target)
            }
            is EmailParam -> {
                MailDownloadSource(database, apiHelper, param.target)
            }
            is CalendarParam -> {
                // Only calendar targets are split further. CalendarLinkData goes to the calendar
                // API, and HttpLinkData goes to a plain HTTP download that takes no
                // DataApiFactory. Any other data, including null, is rejected.
                when (param.target.data) {
                    is AttachmentData2.CalendarLinkData -> {
                        CalendarDownloadSource(database, apiHelper, param.target)
                    }
                    is AttachmentData2.HttpLinkData -> {
                        HttpLinkDownloadSource(database, param.target)
                    }
                    else -> {
                        throw MailApiException(50000003, "unsupported attach type")
                    }
                }
            }
            else -> {
                throw MailApiException(50000003, "unknown DownloadParam")
            }
        }
    }
}

/*
 * Defines what a content source supplies to MessageContentFetch. It exposes the LiveData that
 * observers read, the cached body and its load state, and the parts to request. It merges a remote
 * message into the cached body and runs a remote load or a fallback server load, each reporting
 * through a ContentLoadCallback.
 */
package mail.content

import androidx.lifecycle.MutableLiveData
import app.mail.model.MessageBodyEntity
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.mail.IMessageBody
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMessageType

interface ContentLoader<T> {
    val resourceLiveData: MutableLiveData<MpResource<T>>

    val requestedParts: String

    fun mergeMessage(
        target: MessageBodyEntity, dto: IMessageBody,
        remoteMessageId: Long
    ): MessageBodyEntity?

    val messageType: MpMessageType

    val loadState: MpMessageLoadState

    val isAvailable: Boolean

    val messageId: Long

    /**
     * Reading the cached body may itself throw MailApiException.
     */
    @get:Throws(MailApiException::class)
    val cachedMessage: MessageBodyEntity

    @Throws(MailApiException::class)
    fun loadRemote(callback: ContentLoadCallback<T>)

    val queryName: String?

    fun loadFromServer(errorCode: Int, message: String?, callback: ContentLoadCallback<T>)

    fun setLoadState(loadState: MpMessageLoadState)
}

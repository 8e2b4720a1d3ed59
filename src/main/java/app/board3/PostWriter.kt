/*
 * Saves a locally drafted post to the server. New attachments are uploaded first, and their ids
 * are merged with the draft's existing attachments into a PostDto that goes through
 * PostRepository. modifyPost and writeNewPost return a MutableLiveData at once and fill it later
 * from a parallel executor task. Inside that task the repository call runs synchronously, and
 * exceptions are turned into MpResource errors. movePost needs no upload and instead hands the
 * repository provider to executeAsLiveData on the serial executor.
 */
package app.board3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.executeAsLiveData
import app.log.LogWriter
import app.task.AppExecutors
import app.task.MailApiException
import app.task.MailIoException
import app.config.ErrorCode
import app.support2.CrashLogger
import com.dallanor.aeolos.data.v2.attachment.AttachmentDto
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.board.MpLocalDraftPost
import com.dallanor.aeolos.model.v2.board.MpPost
import api.DataApiFactory
import contacts.photo.OrganizationUserSearch
import java.io.IOException

class PostWriter(
        private val context: Context,
        private val database: MpDatabase,
        private val executors: AppExecutors,
        private val apiHelper: DataApiFactory,
        private val organizationUserSearch: OrganizationUserSearch
) {

    /**
     * Returns null only when the draft has no attachment list and there are no new ids; an empty
     * draft list with no new ids gives an empty list instead. Existing entries come first: draft
     * [a, b] with new ids [7] yields [from(a), from(b), withId(7)].
     */
    private fun buildAttachments(draft: MpLocalDraftPost, newAttachmentIdList: List<Long>)
            : List<AttachmentDto>? {

        if (draft.attachments == null && newAttachmentIdList.isEmpty()) {
            return null
        }

        val attachments: MutableList<AttachmentDto> = mutableListOf()

        draft.attachments?.forEach {
            attachments.add(AttachmentDto.Companion.from(it))
        }

        newAttachmentIdList.forEach {
            attachments.add(AttachmentDto.Companion.withId(it))
        }

        return attachments
    }

    private fun buildDraftDto(draft: MpLocalDraftPost, newAttachmentIdList: List<Long>)
            : PostDto {
        val attachments: List<AttachmentDto>? = buildAttachments(draft, newAttachmentIdList)
        return PostDto.fromDraft(draft, attachments)
    }

    private fun buildModifiedDto(
            postId: Long, draft: MpLocalDraftPost, newAttachmentIdList: List<Long>): PostDto {

        val attachments: List<AttachmentDto>? = buildAttachments(draft, newAttachmentIdList)
        return PostDto.fromDraftWithId(postId, draft, attachments)
    }

    private fun buildMoveDto(postId: Long, dstBoardId: Long): PostDto {
        return PostDto.createMoveReference(postId, dstBoardId)
    }

    @Throws(IOException::class, MailApiException::class)
    private fun uploadAttachments(boardRowId: Long, attachments: List<MpUploadAttachment>?)
            : List<Long> {

        // A null input and a null result from the uploader both yield an empty list, and a new
        // AttachmentUploader is made per call. Upload failures propagate as IOException or
        // MailApiException to the caller's catch blocks.
        return if (attachments == null) {
            emptyList()
        } else {
            val uploader= AttachmentUploader(context, database, apiHelper)
            uploader.uploadAttachments(boardRowId, attachments) ?: emptyList()
        }
    }

    fun modifyPost(boardRowId: Long, postId: Long, draft: MpLocalDraftPost)
            : LiveData<MpResource<MpPost>> {
        val result = MutableLiveData<MpResource<MpPost>>()

        LogWriter.verbose(TAG, -1L, "modifyPost")

        // The upload must finish before the DTO is built, because the DTO needs the server ids the
        // upload returns; both run off the calling thread, hence postValue.
        executors.executeParallel("modifyPost") {
            try {
                val newAttachmentIdList = uploadAttachments(boardRowId, draft.newAttachments)
                val dto = buildModifiedDto(postId, draft, newAttachmentIdList)

                result.postValue(
                        PostRepository(database, apiHelper, organizationUserSearch)
                                .modifyPost(boardRowId, dto)
                                .execute().value
                )

            } catch (e: MailApiException) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to modify post", e)

                // Every API failure is reported with the fixed code 50000014 and the exception's
                // message, whatever e.code was; crash logging happens only for codes that
                // ErrorCode does not class as connection errors.
                result.postValue(
                        MpResource.error(boardRowId, 50000014, e.message)
                )
                if (!ErrorCode.isConnectionError(e.code)) {
                    CrashLogger.recordErrorWithKeys(e)
                }

            } catch (e: Exception) {
                // Any other exception, such as an IOException from the upload, becomes code 1;
                // modifyPost has no MailIoException branch, unlike writeNewPost.
                LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)

                result.postValue(
                        MpResource.error(boardRowId, 1, e.message)
                )
            }
        }
        // Returned before the task finishes, so observers see no value until the task posts a
        // success or an error.
        return result
    }

    fun movePost(boardRowId: Long, postId: Long, dstBoardId: Long): LiveData<MpResource<MpPost>> {
        LogWriter.verbose(TAG, -1L, "movePost")

        // A move carries only the post id and destination board, with no draft or attachment work,
        // and errors are not caught here but left to executeAsLiveData.
        val dto = buildMoveDto(postId, dstBoardId)

        return PostRepository(database, apiHelper, organizationUserSearch)
                .movePost(boardRowId, postId, dto)
                .executeAsLiveData(executors.serialExecutor)
    }

    fun writeNewPost(boardRowId: Long, draft: MpLocalDraftPost)
            : LiveData<MpResource<MpPost>> {
        val result = MutableLiveData<MpResource<MpPost>>()

        LogWriter.verbose(TAG, -1L, "writeNewPost")

        executors.executeParallel("writeNewPost") {
            try {
                val newAttachmentIdList = uploadAttachments(boardRowId, draft.newAttachments)

                val dto = buildDraftDto(draft, newAttachmentIdList)

                result.postValue(
                        PostRepository(database, apiHelper, organizationUserSearch)
                                .writePost(boardRowId, dto)
                                .execute().value
                )

            } catch (e: MailApiException) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to write post", e)

                result.postValue(
                        MpResource.error(boardRowId, 50000014, e.message)
                )
                if (!ErrorCode.isConnectionError(e.code)) {
                    CrashLogger.recordErrorWithKeys(e)
                }

            } catch (e: MailIoException) {
                // MailIoException keeps its own code rather than the generic 1 used below.
                LogWriter.errorWithThrowable(TAG, -1L, "MpSecurityException", e)

                result.postValue(
                        MpResource.error(boardRowId, e.code, e.message)
                )
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)

                result.postValue(
                        MpResource.error(boardRowId, 1, e.message)
                )
            }
        }
        return result
    }

    companion object {

        private const val TAG = "MpPostWriter"
    }
}

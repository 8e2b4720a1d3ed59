/*
 * Backs a post-writing screen: it holds the draft's board and post settings, combines title,
 * password and board validity into canSubmit, and sends new, reply or modify requests to the
 * repository. Each repository call returns a LiveData that is added as a source of a
 * MediatorLiveData here, so results reach observers through postResultLive, loadedPostLive and
 * attachCapacityLive. Construction sets postResult and loadedPost to null and starts the
 * attachment capacity load, so observers must accept a null value first.
 */
package com.dallanor.aeolos.ui.board.posting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import app.common.enums.PostActionType
import app.posting.PostingScrapItems
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.util.LiveDataMerger

import com.dallanor.aeolos.data.v2.attachment.AttachCapacityDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.attachment.MpAttachCapacity
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpCapability
import com.dallanor.aeolos.model.v2.board.MpLocalDraftPost
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostType

import jalvino.AccountRepository

class PostViewModel(
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences,
) : BaseViewModel<PostingView>() {
    /**
     * Read once when the ViewModel is built, so later account changes in preferences are not seen
     * here.
     */
    val userId: Long = appPrefs.accountId
    val userName: String = appPrefs.accountEmail

    private val postResult = MediatorLiveData<MpResource<MpPost>>()
    val postResultLive: LiveData<MpResource<MpPost>> get() = postResult

    private val loadedPost = MediatorLiveData<MpResource<MpPost>>()
    val loadedPostLive: LiveData<MpResource<MpPost>> get() = loadedPost

    /**
     * Mutated in place by applyBoardInfo and normalizePostType, and isFormValid reads its
     * isAnonymous.
     */
    var postDraft = PostingScrapItems()
        private set

    private val titleValid = MutableLiveData<Boolean>()
    private val passwordValid = MutableLiveData<Boolean>()
    private val boardValid = MutableLiveData<Boolean>()

    /**
     * Starts as false, so submitting stays blocked until the merge lambda first yields true.
     */
    private val canSubmitSource = MediatorLiveData(false)
    val canSubmit: LiveData<Boolean> = canSubmitSource

    private val attachCapacityResult = MediatorLiveData<MpResource<MpAttachCapacity>>()
    val attachCapacityLive: MediatorLiveData<MpResource<MpAttachCapacity>> = attachCapacityResult

    /**
     * Public and writable, and attachLimit reads hasRemainSize from whatever value it holds when
     * the getter runs.
     */
    var attachCapacity: AttachCapacityDto = AttachCapacityDto(
        MAX_ATTACH_SIZE_DEFAULT,
        0L,
        0L,
    )
    var isReply: Boolean = false
    var isSecure: Boolean = false

    /**
     * Examples: not a reply gives 1024; a secure reply with remaining size gives 2048; any other
     * reply gives 20.
     */
    val attachLimit: Long
        get() = if (!isReply) MAX_ATTACH_SIZE_DEFAULT
        else if (isReply && isSecure && attachCapacity.hasRemainSize) MAX_ATTACH_SIZE_WEBMAIL else MAX_ATTACH_SIZE_REPLY

    init {
        // The value is computed by isFormValid over the three validity LiveData;
        // postDraft.isAnonymous is a plain field, not one of them.
        LiveDataMerger.merge(
            canSubmitSource,
            arrayOf(titleValid, passwordValid, boardValid)
        ) {
            isFormValid()
        }

        // setValue must run on the main thread, so the ViewModel has to be built there.
        postResult.setValue(null)
        loadedPost.setValue(null)
        loadAttachCapacity()
    }

    private fun loadAttachCapacity() {
        val resource = repository.getDriveCapacity(appPrefs.accountId)
        // The source stays attached, so every later emission of the repository LiveData is
        // forwarded, through postValue, to the main thread.
        attachCapacityResult.addSource(resource) {
            attachCapacityResult.postValue(it)
        }
    }

    private fun loadPost(boardId: Long, postId: Long) {
        val resource = repository.syncCoordinator.loadPost(boardId, postId)
        // Each reload adds the repository LiveData as another source of loadedPost.
        loadedPost.addSource(resource) { result ->
            if (result != null) {
                loadedPost.setValue(result)
            } else {
                // A null result leaves loadedPost unchanged, and the navigator, if set, shows an
                // error toast and the loading state.
                navigator?.let {
                    it.toastForError()
                    it.showLoading()
                }
            }
        }
    }

    private fun dispatch(type: PostActionType, boardId: Long, postId: Long, post: MpLocalDraftPost) {
        // REPLY and NEW go through the same write call, and postId is used only by MODIFY. Any other
        // action type leaves postResult unchanged.
        when (type) {
            PostActionType.REPLY -> {
                val resource = repository.syncCoordinator.writePost(boardId, post)
                // A null emission never reaches postResult, so observers keep the previous result
                // and only see the toast.
                postResult.addSource(resource) { result ->
                    if (result != null) {
                        postResult.setValue(result)
                    } else {
                        navigator?.toastForError()
                    }
                }
            }

            PostActionType.NEW -> {
                val resource = repository.syncCoordinator.writePost(boardId, post)
                postResult.addSource(resource) { result ->
                    if (result != null) {
                        postResult.setValue(result)
                    } else {
                        navigator?.toastForError()
                    }
                }
            }

            PostActionType.MODIFY -> {
                val resource = repository.syncCoordinator.modifyPost(boardId, postId, post)
                postResult.addSource(resource) { result ->
                    if (result != null) {
                        postResult.setValue(result)
                    } else {
                        navigator?.toastForError()
                    }
                }
            }

            else -> {}
        }
    }

    private fun isFormValid(): Boolean {
        // A flag that was never set has value null and counts as false here.
        val titleOk = titleValid.value == true
        val boardOk = boardValid.value == true

        // Anonymous posting: require password
        // Non-anonymous: password not required
        val passwordOk = passwordValid.value == true || !postDraft.isAnonymous

        return titleOk && boardOk && passwordOk
    }

    fun getCapability(boardId: Long): MpCapability {
        return repository.syncCoordinator.peekBoardCapability(boardId)
    }

    fun setBoardValid(boardId: Long) {
        // Zero or negative ids count as no board selected.
        boardValid.setValue(boardId > 0)
    }

    fun validatePassword(password: String) {
        // A title or password made only of whitespace, such as "   ", is rejected.
        passwordValid.setValue(password.isNotBlank())
    }

    fun applyBoardInfo(
        boardId: Long,
        boardRowId: Long,
        boardName: String,
        boardType: MpBoardType,
        postId: Long,
        anonymous: Boolean,
        postType: MpPostType?,
        reply: Boolean,
        actionType: PostActionType?,
    ) {
        // Only copies values into the draft, and none of the validity flags change, so
        // setBoardValid and the validators still need their own calls.
        postDraft.boardId = boardId
        postDraft.boardRowId = boardRowId
        postDraft.boardDisplayName = boardName
        postDraft.boardType = boardType
        postDraft.postId = postId
        postDraft.isAnonymous = anonymous
        postDraft.postType = postType
        postDraft.hasReply = reply
        postDraft.postingActionType = actionType
    }

    fun validateTitle(title: String) {
        titleValid.setValue(title.isNotBlank())
    }

    // Swaps notice and normal posts; replies stay replies
    fun normalizePostType() {
        when (postDraft.postType) {
            MpPostType.NOTICE -> postDraft.postType = MpPostType.NORMAL

            MpPostType.NORMAL -> postDraft.postType = MpPostType.NOTICE

            // REPLY is assigned to itself; null or any other type is left as it is, and calling
            // twice restores NOTICE or NORMAL.
            MpPostType.REPLY -> postDraft.postType = MpPostType.REPLY

            else -> { /* No Implementation Needed */ }
        }
    }

    fun submit(postActionType: PostActionType, boardId: Long, postId: Long, draft: MpLocalDraftPost) {
        // Returns at once, and the outcome arrives later through postResultLive.
        dispatch(postActionType, boardId, postId, draft)
    }

    fun reloadPost(boardId: Long, postId: Long) {
        // setFlag runs before the load starts.
        setFlag(true)
        loadPost(boardId, postId)
    }

    companion object {
        /**
         * These three values are the only results attachLimit can return.
         */
        private const val MAX_ATTACH_SIZE_DEFAULT = 1024L
        private const val MAX_ATTACH_SIZE_WEBMAIL = 2048L
        private const val MAX_ATTACH_SIZE_REPLY = 20L
    }
}

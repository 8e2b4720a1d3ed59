/*
 * Retrofit interface for the board service: boards, their posts and comments, chunked attachment
 * uploads and streamed attachment downloads. Paths are relative to the base URL the API is built
 * with, and calls pass through the interceptors that ApiFactory attaches. Posts and comments are
 * addressed by board id, then post id, then comment id. The same DTO types serve as both request
 * bodies and responses.
 */
package api

import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.board.BoardDto
import com.dallanor.aeolos.data.v2.board.ChunkUploadedDto
import com.dallanor.aeolos.data.v2.board.CommentDto
import com.dallanor.aeolos.data.v2.board.PostDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface BoardApi : ApiService {

    //Boards
    @GET("api/v2/boards")
    fun listBoards(
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?,
    ): Call<ListResponseDto<BoardDto>>

    /**
     * Nullable query parameters are left out of the URL by Retrofit when null, so the server's
     * defaults apply to search, fields, offset and limit.
     */
    @GET("api/v2/boards/{boardId}/posts")
    fun listPosts(
        @Path("boardId") boardId: String,
        @Query("search") search: String?,
        @Query("searchTarget") searchTarget: String?,
        @Query("fields") fields: String?,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?,
    ): Call<ListResponseDto<PostDto>>

    @POST("api/v2/boards/{boardId}/posts")
    fun createPost(
        @Path("boardId") boardId: String, @Body request: PostDto,
    ): Call<PostDto>

    @GET("api/v2/boards/{boardId}/posts/{postId}")
    fun getPost(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Query("fields") fields: String?,
    ): Call<PostDto>

    @PATCH("api/v2/boards/{boardId}/posts/{postId}")
    fun updatePost(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Body request: PostDto,
    ): Call<PostDto>

    /**
     * The raw ResponseBody is returned with nothing parsed, so the caller must close it.
     */
    @DELETE("api/v2/boards/{boardId}/posts/{postId}")
    fun deletePost(
        @Path("boardId") boardId: String, @Path("postId") postId: String,
    ): Call<ResponseBody>

    @GET("api/v2/boards/{boardId}/posts/{postId}/comments")
    fun listComments(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?,
        @Query("orderBy") orderBy: String?,
    ): Call<ListResponseDto<CommentDto>>

    @POST("api/v2/boards/{boardId}/posts/{postId}/comments")
    fun createComment(
        @Path("boardId") boardId: String, @Path("postId") postId: String, @Body request: CommentDto
    ): Call<CommentDto>

    /**
     * A partial update: only the fields present in the BoardDto are meant to change.
     */
    @PATCH("api/v2/boards/{boardId}") fun updateBoard(
        @Path("boardId") boardId: String, @Body request: BoardDto
    ): Call<BoardDto>


    /**
     * Uploads one part of an attachment inside an upload session that already exists. chunkIndex
     * orders the parts, and finished marks the last one.
     */
    @POST("api/v2/boards/{boardId}/attachments/upload-sessions/{uploadSessionId}")
    fun uploadChunk(
        @Path("boardId") boardId: String,
        @Path("uploadSessionId") uploadSessionId: String,
        @Query("chunkIndex") chunkIndex: Int,
        @Query("finished") finished: Boolean,
        @Body multipartBody: MultipartBody
    ): Call<ChunkUploadedDto>

    @Streaming
    @GET("api/v2/boards/{boardId}/posts/{postId}/attachments/{attachmentId}/content")
    fun downloadPostAttachment(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("attachmentId") attachmentId: String
    ): Call<ResponseBody>

    @PATCH("api/v2/boards/{boardId}/posts/{postId}/comments/{commentId}")
    fun updateComment(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
        @Body request: CommentDto
    ): Call<CommentDto>

    @DELETE("api/v2/boards/{boardId}/posts/{postId}/comments/{commentId}")
    fun deleteComment(
        @Path("boardId") boardId: String,
        @Path("postId") postId: String,
        @Path("commentId") commentId: String
    ): Call<ResponseBody>
}

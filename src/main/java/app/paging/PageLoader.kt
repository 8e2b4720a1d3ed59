package app.paging

import com.dallanor.aeolos.data.v2.ListResponseDto

/**
 * The local side of a paged list: BasePagedBoundaryCallback asks it when its folder was last
 * synced and hands it every page the server returns, to be written to the local database.
 */
interface PageLoader<T> {
    /**
     * When the folder behind the list was last synced (epoch millis), 0 if never. The boundary
     * callback passes it to its lock check before it asks the server.
     */
    fun getPageSize(): Long

    /**
     * Stores one page of the server's answer. With refresh the folder's local rows are replaced,
     * otherwise the page is appended. onPostExecute gets the number of rows written.
     */
    fun loadPage(response: ListResponseDto<T>, refresh: Boolean, onPostExecute: (Int) -> Unit)
}

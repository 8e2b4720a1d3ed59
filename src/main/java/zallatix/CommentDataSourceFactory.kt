/*
 * Supplies the paging library with comment data sources, creating a fresh
 * CommentPageKeyedDataSource on every create() call from the same API, user search, reported data
 * and parameter builder, and publishing each new source through dataSourceLiveData so holders of
 * the factory can reach the current one.
 */
package zallatix

import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.board3.CommentListing
import com.dallanor.aeolos.data.v2.board.CommentDto
import com.dallanor.aeolos.model.v2.board.MpReportedData
import contacts.photo.OrganizationUserSearch
import androidx.paging.DataSource

class CommentDataSourceFactory(private val apiHelper: DataApiFactory,
                               private val organizationUserSearch: OrganizationUserSearch,
                               private val reportedData: MpReportedData,
                               private val paramBuilder: () -> CommentListing.CommentParam
) :
        DataSource.Factory<String, CommentDto>() {
    val dataSourceLiveData = MutableLiveData<CommentPageKeyedDataSource>()

    override fun create(): DataSource<String, CommentDto> {
        val dataSource = CommentPageKeyedDataSource(apiHelper, organizationUserSearch, reportedData, paramBuilder).also {
            // postValue is used because paging may call create() off the main thread; observers
            // receive the source later, on the main thread.
            dataSourceLiveData.postValue(it)
        }
        return dataSource
    }
}

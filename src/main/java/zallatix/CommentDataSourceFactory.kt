package zallatix

import androidx.lifecycle.MutableLiveData as y_2
import api.DataApiFactory
import app.board3.CommentListing
import com.dallanor.aeolos.data.v2.board.CommentDto
import com.dallanor.aeolos.model.v2.board.MpReportedData
import contacts.photo.OrganizationUserSearch
import androidx.paging.DataSource as d_2

class CommentDataSourceFactory(private val apiHelper: DataApiFactory,
                               private val organizationUserSearch: OrganizationUserSearch,
                               private val reportedData: MpReportedData,
                               private val paramBuilder: () -> CommentListing.CommentParam
) :
        d_2.Factory<String, CommentDto>() {
    val dataSourceLiveData = y_2<CommentPageKeyedDataSource>()

    /**
     * Every call builds a fresh data source and passes it to dataSourceLiveData before returning
     * it, so observers can reach the newest instance.
     */
    override fun create(): d_2<String, CommentDto> {
        val dataSource = CommentPageKeyedDataSource(apiHelper, organizationUserSearch, reportedData, paramBuilder).also {
            dataSourceLiveData.postValue(it)
        }
        return dataSource
    }
}

package zallatix

import androidx.lifecycle.y_2
import api.DataApiFactory
import app.board3.CommentListing
import com.dallanor.aeolos.data.v2.board.CommentDto
import com.dallanor.aeolos.model.v2.board.MpReportedData
import contacts.photo.OrganizationUserSearch
import ji.a_2
import s0.d_2

class CommentDataSourceFactory(private val apiHelper: DataApiFactory,
                               private val organizationUserSearch: OrganizationUserSearch,
                               private val reportedData: MpReportedData,
                               private val paramBuilder: a_2<CommentListing.CommentParam>
) :
        d_2.b_2<String, CommentDto>() {
    val dataSourceLiveData = y_2<CommentPageKeyedDataSource>()

    /**
     * Every call builds a fresh data source and passes it to dataSourceLiveData before returning
     * it, so observers can reach the newest instance.
     */
    override fun a(): d_2<String, CommentDto> {
        val dataSource = CommentPageKeyedDataSource(apiHelper, organizationUserSearch, reportedData, paramBuilder).also {
            dataSourceLiveData.n(it)
        }
        return dataSource
    }
}

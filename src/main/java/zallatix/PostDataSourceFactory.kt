package zallatix

import androidx.lifecycle.MutableLiveData as y_2
import api.DataApiFactory
import app.board3.PostListRepository
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import contacts.photo.OrganizationUserSearch
import androidx.paging.DataSource as d_2

internal class PostDataSourceFactory(private val apiHelper: DataApiFactory,
                                     private val organizationUserSearch: OrganizationUserSearch,
                                     private val searchParam: MpSearchParam?,
                                     private val paramBuilder: () -> PostListRepository.BoardParam,
                                     private val filterData: MpPostFilterData
) :
        d_2.Factory<String, PostDto>() {

    val dataSourceLiveData = y_2<PostSnippetDataSource>()

    /**
     * Every call builds a fresh data source and passes it to dataSourceLiveData before returning
     * it, so observers can reach the newest instance.
     */
    override fun create(): d_2<String, PostDto> {
        val dataSource = PostSnippetDataSource(apiHelper, organizationUserSearch, searchParam, paramBuilder, filterData).also {
            dataSourceLiveData.postValue(it)
        }
        return dataSource
    }
}

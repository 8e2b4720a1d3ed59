/*
 * Supplies the paging library with post list sources, building a new PostSnippetDataSource on each
 * create() call with the same API, user search, optional search parameters, parameter builder and
 * filter data, and publishing it through dataSourceLiveData so that whoever holds the factory can
 * reach the current source.
 */
package zallatix

import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.board3.PostListRepository
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import contacts.photo.OrganizationUserSearch
import androidx.paging.DataSource

internal class PostDataSourceFactory(private val apiHelper: DataApiFactory,
                                     private val organizationUserSearch: OrganizationUserSearch,
                                     private val searchParam: MpSearchParam?,
                                     private val paramBuilder: () -> PostListRepository.BoardParam,
                                     private val filterData: MpPostFilterData
) :
        DataSource.Factory<String, PostDto>() {

    val dataSourceLiveData = MutableLiveData<PostSnippetDataSource>()

    override fun create(): DataSource<String, PostDto> {
        val dataSource = PostSnippetDataSource(apiHelper, organizationUserSearch, searchParam, paramBuilder, filterData).also {
            // postValue delivers the source on the main thread after create() has returned.
            dataSourceLiveData.postValue(it)
        }
        return dataSource
    }
}

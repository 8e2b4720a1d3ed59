package zallatix

import androidx.lifecycle.y_2
import api.DataApiFactory
import app.board3.PostListRepository
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import contacts.photo.OrganizationUserSearch
import ji.a_2
import s0.d_2

internal class PostDataSourceFactory(private val apiHelper: DataApiFactory,
                                     private val organizationUserSearch: OrganizationUserSearch,
                                     private val searchParam: MpSearchParam?,
                                     private val paramBuilder: a_2<PostListRepository.BoardParam>,
                                     private val filterData: MpPostFilterData
) :
        d_2.b_2<String, PostDto>() {

    val dataSourceLiveData = y_2<PostSnippetDataSource>()

    /**
     * Every call builds a fresh data source and passes it to dataSourceLiveData before returning
     * it, so observers can reach the newest instance.
     */
    override fun a(): d_2<String, PostDto> {
        val dataSource = PostSnippetDataSource(apiHelper, organizationUserSearch, searchParam, paramBuilder, filterData).also {
            dataSourceLiveData.n(it)
        }
        return dataSource
    }
}

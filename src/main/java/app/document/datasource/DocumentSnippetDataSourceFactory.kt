package app.document.datasource

import androidx.lifecycle.y_2
import app.eas.EasDocumentRepository.FetchParam
import com.dallanor.aeolos.data.v2.eas.DocumentSnippetDto
import api.DataApiFactory
import contacts.photo.OrganizationUserSearch
import ji.a_2
import paging.PagedSource

class DocumentSnippetDataSourceFactory(
    private val apiHelper: DataApiFactory,
    private val organizationUserSearch: OrganizationUserSearch,
    private val paramBuilder: a_2<FetchParam>,
) : PagedSource.PagedResult<String, DocumentSnippetDto>() {
    val dataSourceLiveData = y_2<DocumentSnippetPageKeyedDataSource>()
    /**
     * Each call builds a new data source and hands it to dataSourceLiveData before returning it,
     * so the holder always sees the newest instance.
     */
    override fun create(): PagedSource<String, DocumentSnippetDto> {
        DocumentSnippetPageKeyedDataSource(apiHelper, organizationUserSearch, paramBuilder).also { dataSource ->
            dataSourceLiveData.n(dataSource)
            return dataSource
        }
    }
}

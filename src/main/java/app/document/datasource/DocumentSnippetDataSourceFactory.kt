/*
 * A paging DataSource.Factory that builds a new DocumentSnippetPageKeyedDataSource on each create
 * call, sharing one API helper, user search and parameter builder.
 */
package app.document.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.eas.EasDocumentRepository.FetchParam
import com.dallanor.aeolos.data.v2.eas.DocumentSnippetDto
import api.DataApiFactory
import contacts.photo.OrganizationUserSearch

class DocumentSnippetDataSourceFactory(
    private val apiHelper: DataApiFactory,
    private val organizationUserSearch: OrganizationUserSearch,
    private val paramBuilder: () -> FetchParam,
) : DataSource.Factory<String, DocumentSnippetDto>() {
    val dataSourceLiveData = MutableLiveData<DocumentSnippetPageKeyedDataSource>()
    override fun create(): DataSource<String, DocumentSnippetDto> {
        DocumentSnippetPageKeyedDataSource(apiHelper, organizationUserSearch, paramBuilder).also { dataSource ->
            dataSourceLiveData.postValue(dataSource)
            return dataSource
        }
    }
}

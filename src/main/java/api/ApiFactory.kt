/*
 * Builds Retrofit service proxies for each API category. createApi assembles an HTTP client from
 * the caller's auth interceptor, an optional response cache and an optional progress interceptor,
 * then picks the service interface and the body converter from the category. The CalDAV category
 * is read and written as XML through a TikXml converter with explicitly registered type adapters,
 * while every other category uses a plain Gson converter. Both converter factories are built
 * lazily once and then shared by every proxy the object creates, whereas a new client is assembled
 * on each createApi call.
 */
package api

import app.auth3.ResourceAuth
import app.restart.FeatureFlags
import app.task.requireNonNull
import cache.CacheConfig
import com.google.gson.GsonBuilder
import com.dallanor.aeolos.data.v2.calendar.CalendarMultiGetRequest
import com.dallanor.aeolos.data.v2.calendar.CalendarQueryRequest
import com.dallanor.aeolos.data.v2.calendar.PropfindRequest
import com.dallanor.aeolos.data.v2.calendar.SyncCollectionRequest
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarColor
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarOrder
import com.dallanor.aeolos.data.v2.calendar.caldav.Calendar
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarData
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarHomeSet
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarMultiGet
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarQuery
import com.dallanor.aeolos.data.v2.calendar.caldav.Comp
import com.dallanor.aeolos.data.v2.calendar.caldav.CompFilter
import com.dallanor.aeolos.data.v2.calendar.caldav.Filter
import com.dallanor.aeolos.data.v2.calendar.caldav.FreeBusyQuery
import com.dallanor.aeolos.data.v2.calendar.caldav.SupportedCalendarComponentSet
import com.dallanor.aeolos.data.v2.calendar.caldav.TimeRange
import com.dallanor.aeolos.data.v2.calendar.cs.GetCtag
import com.dallanor.aeolos.data.v2.calendar.cs.Shared
import com.dallanor.aeolos.data.v2.calendar.cs.SharedOwner
import com.dallanor.aeolos.data.v2.calendar.cs.Subscribed
import com.dallanor.aeolos.data.v2.calendar.webdav.Bind
import com.dallanor.aeolos.data.v2.calendar.webdav.Collection
import com.dallanor.aeolos.data.v2.calendar.webdav.CurrentUserPrincipal
import com.dallanor.aeolos.data.v2.calendar.webdav.CurrentUserPrivilegeSet
import com.dallanor.aeolos.data.v2.calendar.webdav.Displayname
import com.dallanor.aeolos.data.v2.calendar.webdav.GetEtag
import com.dallanor.aeolos.data.v2.calendar.webdav.Href
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.data.v2.calendar.webdav.Principal
import com.dallanor.aeolos.data.v2.calendar.webdav.Privilege
import com.dallanor.aeolos.data.v2.calendar.webdav.Prop
import com.dallanor.aeolos.data.v2.calendar.webdav.PropStat
import com.dallanor.aeolos.data.v2.calendar.webdav.Read
import com.dallanor.aeolos.data.v2.calendar.webdav.Report
import com.dallanor.aeolos.data.v2.calendar.webdav.ResourceType
import com.dallanor.aeolos.data.v2.calendar.webdav.Response
import com.dallanor.aeolos.data.v2.calendar.webdav.Status
import com.dallanor.aeolos.data.v2.calendar.webdav.SupportedReport
import com.dallanor.aeolos.data.v2.calendar.webdav.SupportedReportSet
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncCollection
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncLevel
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncToken
import com.dallanor.aeolos.data.v2.calendar.webdav.Unbind
import com.dallanor.aeolos.data.v2.calendar.webdav.Write
import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import progress.ProgressInterceptor
import progress.ProgressListener
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Being a Kotlin object, its two lazy converter factories live for the whole process and are
 * shared by all callers and threads.
 */
object ApiFactory {

    /**
     * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still build
     * only one Gson factory, and only when a non-CalDAV API is first requested.
     */
    private val gsonFactory = lazy { createGsonFactory() }
    /**
     * Built only on the first CalDAV request, so the long adapter registration below is never run
     * by code that never asks for CalDAV.
     */
    private val tikXmlFactory = lazy { createTikXmlConverterFactory() }

    /**
     * exceptionOnUnreadXml(false) makes TikXml skip elements and attributes it has no mapping for
     * instead of throwing, so responses carrying extra properties still parse. Adapters are
     * registered one class at a time for the webdav, caldav, cs and acal model types and the four
     * calendar request bodies.
     */
    private fun createTikXmlConverterFactory(): Converter.Factory {
        return TikXmlConverterFactory.create(
            TikXml.Builder().exceptionOnUnreadXml(false)
                .addTypeAdapter(CalendarColor::class.java, CalendarColor.createTypeAdapter())
                .addTypeAdapter(CalendarOrder::class.java, CalendarOrder.createTypeAdapter())
                .addTypeAdapter(Calendar::class.java, Calendar.createTypeAdapter())
                .addTypeAdapter(CalendarData::class.java, CalendarData.createTypeAdapter())
                .addTypeAdapter(CalendarHomeSet::class.java, CalendarHomeSet.createTypeAdapter())
                .addTypeAdapter(CalendarMultiGet::class.java, CalendarMultiGet.createTypeAdapter())
                .addTypeAdapter(CalendarQuery::class.java, CalendarQuery.createTypeAdapter())
                .addTypeAdapter(Comp::class.java, Comp.createTypeAdapter())
                .addTypeAdapter(CompFilter::class.java, CompFilter.createTypeAdapter())
                .addTypeAdapter(Filter::class.java, Filter.createTypeAdapter())
                .addTypeAdapter(FreeBusyQuery::class.java, FreeBusyQuery.createTypeAdapter())
                .addTypeAdapter(SupportedCalendarComponentSet::class.java, SupportedCalendarComponentSet.createTypeAdapter())
                .addTypeAdapter(TimeRange::class.java, TimeRange.createTypeAdapter())
                .addTypeAdapter(GetCtag::class.java, GetCtag.newTypeAdapter())
                .addTypeAdapter(Subscribed::class.java, Subscribed.newTypeAdapter())
                .addTypeAdapter(Shared::class.java, Shared.newTypeAdapter())
                .addTypeAdapter(SharedOwner::class.java, SharedOwner.newTypeAdapter())
                .addTypeAdapter(Collection::class.java, Collection.createTypeAdapter())
                .addTypeAdapter(CurrentUserPrincipal::class.java, CurrentUserPrincipal.createTypeAdapter())
                .addTypeAdapter(Displayname::class.java, Displayname.createTypeAdapter())
                .addTypeAdapter(GetEtag::class.java, GetEtag.createTypeAdapter())
                .addTypeAdapter(Href::class.java, Href.createTypeAdapter())
                .addTypeAdapter(MultiStatus::class.java, MultiStatus.createTypeAdapter())
                .addTypeAdapter(Principal::class.java, Principal.createTypeAdapter())
                .addTypeAdapter(Prop::class.java, Prop.newTypeAdapter())
                .addTypeAdapter(PropStat::class.java, PropStat.createTypeAdapter())
                .addTypeAdapter(Report::class.java, Report.createTypeAdapter())
                .addTypeAdapter(ResourceType::class.java, ResourceType.createTypeAdapter())
                .addTypeAdapter(Response::class.java, Response.createTypeAdapter())
                .addTypeAdapter(Status::class.java, Status.createTypeAdapter())
                .addTypeAdapter(SupportedReport::class.java, SupportedReport.createTypeAdapter())
                .addTypeAdapter(SupportedReportSet::class.java, SupportedReportSet.createTypeAdapter())
                .addTypeAdapter(SyncCollection::class.java, SyncCollection.createTypeAdapter())
                .addTypeAdapter(SyncLevel::class.java, SyncLevel.createTypeAdapter())
                .addTypeAdapter(SyncToken::class.java, SyncToken.createTypeAdapter())
                .addTypeAdapter(Read::class.java, Read.createTypeAdapter())
                .addTypeAdapter(Write::class.java, Write.createTypeAdapter())
                .addTypeAdapter(Bind::class.java, Bind.createTypeAdapter())
                .addTypeAdapter(Unbind::class.java, Unbind.createTypeAdapter())
                .addTypeAdapter(Privilege::class.java, Privilege.createTypeAdapter())
                .addTypeAdapter(CurrentUserPrivilegeSet::class.java, CurrentUserPrivilegeSet.createTypeAdapter())
                .addTypeAdapter(PropfindRequest::class.java, PropfindRequest.createTypeAdapter())
                .addTypeAdapter(SyncCollectionRequest::class.java, SyncCollectionRequest.createTypeAdapter())
                .addTypeAdapter(CalendarQueryRequest::class.java, CalendarQueryRequest.createTypeAdapter())
                .addTypeAdapter(CalendarMultiGetRequest::class.java, CalendarMultiGetRequest.createTypeAdapter())
                .build()
        )
    }

    /**
     * An unconfigured Gson uses its default naming and null handling: fields map to JSON keys by
     * name or their serialization annotations, and null fields are left out of serialized request
     * bodies.
     */
    private fun createGsonFactory(): GsonConverterFactory {
        return GsonConverterFactory.create(GsonBuilder().create())
    }

    /**
     * Reading this forces the lazy on first access; every later read returns the same instance.
     */
    private val cachedGsonFactory: GsonConverterFactory
        get() = gsonFactory.value

    /**
     * Same pattern for XML: the first read builds the TikXml factory, later reads reuse it.
     */
    private val cachedTikXmlFactory: Converter.Factory
        get() = tikXmlFactory.value

    /**
     * authProvider.extraHeaders() must yield a usable base URL, because its value goes through
     * requireNonNull and is handed to Retrofit as the base URL. A null progressListener means no
     * progress interceptor is installed, and latency is passed unchanged to buildClient. The
     * returned proxy implements the interface chosen for requestApiType, so it can be cast back to
     * that interface.
     */
    fun createApi(authProvider: ResourceAuth, requestApiType: ApiCategory, progressListener: ProgressListener?, latency: Timeout): ApiService {

        // The interceptor is taken from the auth provider, so each proxy authenticates with
        // whatever that provider supplies.
        val authInterceptor = authProvider.authInterceptor

        // 플래그에 따라 캐시 사용 여부를 결정
        val cacheConfig = if (FeatureFlags.useResponseCache) CacheConfig() else null

        // progressListener가 있을 때만 ProgressInterceptor 생성
        val progressInterceptor = progressListener?.let { ProgressInterceptor(it) }

        // A fresh HttpClientFactory is made on every call, so the cache flag, read just above, and
        // the listener affect only the proxy returned here. A null cacheConfig or
        // progressInterceptor is passed through as is.
        val client = HttpClientFactory(
            authInterceptor = authInterceptor,
            cacheConfig = cacheConfig,
            progressInterceptor = progressInterceptor
        ).buildClient(latency)

        // This when has no else branch, so a new ApiCategory value must be mapped here and in the
        // converter when below before the code compiles. For example, EAS yields
        // DocumentApprovalApi and DRIVE yields AttachCapacityApi.
        val apiClass = when (requestApiType) {
            ApiCategory.PROFILE -> ProfileApi::class.java
            ApiCategory.SETTINGS -> SettingsApi::class.java
            ApiCategory.MAIL -> MailApi::class.java
            ApiCategory.CONTACTS -> ContactApi::class.java
            ApiCategory.BOARD -> BoardApi::class.java
            ApiCategory.EAS -> DocumentApprovalApi::class.java
            ApiCategory.CALDAV -> CalDavApi::class.java
            ApiCategory.ATTACHMENTS -> UploadApi::class.java
            ApiCategory.CALENDAR -> CalendarApi::class.java
            ApiCategory.DRIVE -> AttachCapacityApi::class.java
        }

        // Only one converter is added to the builder, so every body of the chosen interface must
        // be in that category's format: JSON for all but CALDAV.
        val converterFactory: Converter.Factory = when (requestApiType) {
            ApiCategory.PROFILE,
            ApiCategory.SETTINGS,
            ApiCategory.MAIL,
            ApiCategory.CONTACTS,
            ApiCategory.BOARD,
            ApiCategory.EAS,
            ApiCategory.ATTACHMENTS,
            ApiCategory.CALENDAR,
            ApiCategory.DRIVE -> cachedGsonFactory
            // CalDAV request bodies such as PropfindRequest are serialized, and multistatus
            // replies parsed, through the adapters registered above.
            ApiCategory.CALDAV -> cachedTikXmlFactory
        }

        // Retrofit rejects a base URL whose path does not end in '/', and the endpoint paths,
        // having no leading slash, are appended to that path. The final as cast throws
        // ClassCastException if the chosen interface does not extend ApiService, since Retrofit's
        // proxy implements only the requested interface.
        return Retrofit.Builder()
            .baseUrl(requireNonNull(authProvider.extraHeaders()))
            .addConverterFactory(converterFactory)
            .client(client)
            .build()
            .create(apiClass) as ApiService
    }
}

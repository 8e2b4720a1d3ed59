/*
 * Builds a Retrofit client for the counsel-post API, aimed at the FAQ URL of the server
 * environment stored as current. Each createApi call resolves the stored mode again and builds a
 * fresh HTTP client with the slow timeout. It wires RxJava2 call adapters and a default Gson
 * converter.
 */
package app.inquiry

import api.HttpClientFactory
import api.CounselPostApi
import api.Timeout
import app.common.enums.ServerModeMapper
import app.login2.ServerModeManager
import logging.LoggingInterceptor
import app.restart.FeatureFlags
import com.dallanor.aeolos.AeolosBase
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

class InquiryApiFactory {
  fun createApi(): CounselPostApi {
    // The mode is read at call time, so a server mode change affects only APIs created afterwards.
    val baseUrl = ServerModeMapper
      .resolveEnvironment(ServerModeManager.loadMode(AeolosBase.appContext)).faqUrl
    // Request logging is added only when FeatureFlags.logHttpTraffic is set.
    val logger = if (FeatureFlags.logHttpTraffic) LoggingInterceptor() else null
    val client = HttpClientFactory(loggingInterceptor = logger).buildClient(Timeout.SLOW)
    val retrofit: Retrofit = Retrofit.Builder()
      .baseUrl(baseUrl)
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
      .client(client)
      .build()
    return retrofit.create(CounselPostApi::class.java)
  }
}

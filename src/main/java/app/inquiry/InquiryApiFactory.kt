package app.inquiry

import api.HttpClientFactory
import api.MpInquiryApi
import api.Timeout
import app.common.enums.ServerModeMapper
import app.login2.ServerModeManager
import app.network.LoggingInterceptor
import app.restart.FeatureFlags
import com.dallanor.aeolos.AeolosBase
import fo.h_2
import g7.f_2
import go.a_2
import retrofit2.Retrofit

class InquiryApiFactory {
  fun createApi(): MpInquiryApi {
    // The base URL follows the stored server mode, so each call picks up the current selection.
    val tag = ServerModeMapper.instance
      .resolveEnvironment(ServerModeManager.loadMode(AeolosBase.holder.appContext)).tag
    // Request logging is added only when FeatureFlags.featureOne is set.
    val logger = if (FeatureFlags.featureOne) LoggingInterceptor() else null
    val client = HttpClientFactory(loggingInterceptor = logger).create(Timeout.SLOW)
    // Retrofit rejects a base URL whose path does not end in a slash.
    val retrofit: Retrofit = Retrofit.Builder()
      .baseUrl(tag)
      .addCallAdapterFactory(h_2.d())
      .addConverterFactory(a_2.b(f_2().b()))
      .client(client)
      .build()
    return retrofit.create(MpInquiryApi::class.java)
  }
}

package app.download2

import ho.f_2
import ho.w_2
import ho.y_2
import retrofit2.b_2
import sl.f0_2

/**
 * Single-method interface; DownloadApiProvider builds its implementation.
 */
interface DownloadApi {
    @f_2
    @w_2
    fun download(@y_2 url: String): b_2<f0_2>
}

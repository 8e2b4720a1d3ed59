package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds the Gson that the upload client reads and writes with: plain field names, lenient
 * parsing of the server's bodies, nulls left out of requests.
 */
class GsonBuilderWrapper {
    private val builder = GsonBuilder().setLenient()

    fun build(): Gson = builder.create()
}

package app.injection

import android.content.Context
import an.a_2

fun vn.a_2.resolveContext(): Context {
    return try {
        g(Context::class, null, null)
    } catch (e: Exception) {
        throw a_2("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}

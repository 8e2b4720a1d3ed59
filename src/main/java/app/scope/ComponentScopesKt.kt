package app.scope

import android.content.ComponentCallbacks

fun ComponentCallbacks.getComponentScope(): kn.a_2 {
    return if (this is ln.a_2) {
        g()
    } else {
        // Receivers that are not ln.a_2 fall back to mn.a_2.b().
        mn.a_2.b()
    }
}

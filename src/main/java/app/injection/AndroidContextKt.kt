package app.injection

import android.app.Application
import android.content.Context
import rn.a
import xn.a

/**
 * Returns the receiver so further configuration calls can be chained.
 */
fun kn.b_2.androidContext(context: Context): kn.b_2 {
    if (c().c().f(qn.b_2.INFO)) {
        c().c().e("[init] declare Android Context")
    }
    // An Application context is also registered under the Application type, so both types resolve
    // to this one instance.
    if (context is Application) {
        c().f(
            listOf(
                xn.b {
                    // The context is registered as a single definition on the root scope and also bound to Application
                    val definition: vn.a_2.(sn.a_2) -> Context = { context }
                    val options = e(false, false)
                    val scopeQualifier = b()
                    val beanDefinition = nn.a_2<Context>(scopeQualifier, Context::class, null, definition, nn.e_2.Single, emptyList(), options)
                    a().a(beanDefinition)
                    beanDefinition.a(Application::class)
                }
            )
        )
    } else {
        c().f(
            listOf(
                xn.b {
                    // The context is registered as a single definition on the root scope
                    val definition: vn.a_2.(sn.a_2) -> Context = { context }
                    val options = e(false, false)
                    val scopeQualifier = b()
                    val beanDefinition = nn.a_2<Context>(scopeQualifier, Context::class, null, definition, nn.e_2.Single, emptyList(), options)
                    a().a(beanDefinition)
                }
            )
        )
    }

    return this
}

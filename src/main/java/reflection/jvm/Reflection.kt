package reflection.jvm

import kotlin.reflect.KFunction
import kotlin.reflect.jvm.ExperimentalReflectionOnLambdas
import kotlin.reflect.jvm.reflect as reflectLambda

/**
 * The function behind a lambda, read from the Kotlin metadata of its class by kotlin-reflect
 * (MemberDeserializer::loadFunction, see LoadFunctionReference); null when the class carries no
 * function metadata.
 */
@OptIn(ExperimentalReflectionOnLambdas::class)
fun <R> Function<R>.reflect(): KFunction<R>? = reflectLambda()

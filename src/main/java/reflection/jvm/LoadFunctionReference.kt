package reflection.jvm

import descriptors.SimpleFunctionDescriptor
import deserialization.DeserializedMemberScope
import proto.ProtoContainer
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object LoadFunctionReference: FunctionReference(2), Function2<DeserializedMemberScope, ProtoContainer, SimpleFunctionDescriptor> {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(DeserializedMemberScope::class.java)

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(p1: DeserializedMemberScope, p2: ProtoContainer): SimpleFunctionDescriptor =
        p1.loadFunction(p2)
}

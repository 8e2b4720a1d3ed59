package reflection.jvm

import jvmproto.JvmNameResolver
import jvmproto.JvmProtoBufUtil
import jvmproto.MetadataVersion
import runtime.DeserializedDescriptorResolver
import runtime.KClassImpl
import runtime.ReflectionKind
import types.TypeTable
import kotlin.reflect.KFunction

fun <R> Function<R>.reflect(): KFunction<R>? {
    val metadata = this::class.java.getAnnotation(Metadata::class.java) ?: return null
    val d1 = metadata.data1.takeUnless { it.isEmpty() } ?: return null

    val nameResolver: JvmNameResolver
    val typeTable: TypeTable

    JvmProtoBufUtil.decodeMetadata(strings = d1, bytes = metadata.data2).let { (tableNameResolver, packageProto) ->
        nameResolver = tableNameResolver
        val metadataVersion = MetadataVersion(metadata.metadataVersion, (metadata.extraInt and 8) != 0)
        typeTable = TypeTable(packageProto.typeTable)

        val function = DeserializedDescriptorResolver.loadFunction(
                this::class.java,
                packageProto,
                nameResolver,
                typeTable,
                metadataVersion,
                LoadFunctionReference
            )?.let {
                KClassImpl(ReflectionKind.FUNCTION, it) as KFunction<R>
            }

        return  function
    }
}

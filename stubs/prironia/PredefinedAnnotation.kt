// Stands in for kotlin-reflect's marker annotation of the types that Java nullability annotations
// have enhanced, which the library keeps package-private: only its presence among a type's
// annotations means anything, so asking it for its type, arguments or source is an error.
package prironia

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object PredefinedAnnotation : AnnotationDescriptor {

    private const val ONLY_PRESENCE = "Only the presence of this annotation matters"

    override val type: KotlinType
        get() = error(ONLY_PRESENCE)

    override val allValueArguments: Map<Name, ConstantValue<*>>
        get() = error(ONLY_PRESENCE)

    override val source: SourceElement
        get() = error(ONLY_PRESENCE)

    override fun toString(): String = "[EnhancedType]"
}

// Stands in for kotlin-reflect's marker annotation of the types that Java nullability annotations
// have enhanced, which the library keeps package-private: only its presence among a type's
// annotations means anything, so asking it for its type, arguments or source is an error.
package prironia

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object PredefinedAnnotation : AnnotationDescriptor {

    private const val ONLY_PRESENCE = "Only the presence of this annotation matters"

    // kotlin-reflect's internals carry no Kotlin metadata, so their properties are seen as Java getters.
    override fun getType(): KotlinType = error(ONLY_PRESENCE)

    // Read from the type's class, as the interface's default does, so it is an error as well.
    override fun getFqName(): FqName? = AnnotationDescriptor.DefaultImpls.getFqName(this)

    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> = error(ONLY_PRESENCE)

    override fun getSource(): SourceElement = error(ONLY_PRESENCE)

    override fun toString(): String = "[EnhancedType]"
}

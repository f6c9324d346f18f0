package prironia

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Matches exactly one name. isEmpty reports false, yet iteration yields nothing, so only
 * findAnnotation lookups see the annotation.
 */
class SingleFqNameAnnotations(private val fqNameToMatch: FqName) : Annotations {
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return if (fqName == fqNameToMatch) PredefinedAnnotation else null
    }

    override fun isEmpty(): Boolean = false

    override operator fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()
}

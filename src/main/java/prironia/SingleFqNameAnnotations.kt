/*
 * Presents an Annotations set that holds exactly one annotation, reached only by name.
 * findAnnotation returns PredefinedAnnotation for the configured FqName and null for any other
 * name. isEmpty is always false, yet iteration yields nothing.
 */
package prironia

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

class SingleFqNameAnnotations(private val fqNameToMatch: FqName) : Annotations {
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return if (fqName == fqNameToMatch) PredefinedAnnotation else null
    }

    override fun isEmpty(): Boolean = false

    override fun hasAnnotation(fqName: FqName): Boolean = Annotations.DefaultImpls.hasAnnotation(this, fqName)

    override operator fun iterator(): MutableIterator<AnnotationDescriptor> = mutableListOf<AnnotationDescriptor>().iterator()
}

package Cj

import java.lang.reflect.Type

/**
 * Stands for Retrofit's retrofit2.Converter.Factory as the code extends it: [c] is
 * stringConverter, and the library's name hands on to it.
 */
abstract class l : retrofit2.Converter.Factory() {

    abstract fun c(
        type: Type,
        annotations: Array<out java.lang.annotation.Annotation>,
        retrofit: retrofit2.Retrofit
    ): retrofit2.Converter<*, *>?

    @Suppress("UNCHECKED_CAST")
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: retrofit2.Retrofit
    ): retrofit2.Converter<*, String>? =
        c(type, annotations as Array<out java.lang.annotation.Annotation>, retrofit) as retrofit2.Converter<*, String>?
}

package Cj

/**
 * Stands for Retrofit's retrofit2.Converter as the code implements it: [i] is convert, and the
 * library's name hands on to it.
 */
interface m : retrofit2.Converter<Any?, Any?> {

    fun i(value: Any?): Any?

    override fun convert(value: Any?): Any? = i(value)
}

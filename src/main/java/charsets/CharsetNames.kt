package charsets

import java.nio.charset.Charset

/** The names that HTTP headers give charsets. */
object CharsetNames {

    /** The canonical name of [charset], such as "UTF-8". */
    @JvmStatic
    fun nameOf(charset: Charset): String = charset.name()
}

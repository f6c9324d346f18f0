package app.delegating

import java.io.File
import java.io.InputStream

/**
 * The cache of the downloaded animations, in the folder that [directory] gives: a download is
 * written to a temporary file first, which is renamed once the animation parses.
 */
class CompositionCache(private val directory: () -> File) {

    /** The folder of the cache, made when missing. */
    fun cacheDir(): File = directory().also { it.mkdirs() }

    /** Writes [stream] to the temporary file of [cacheKey] in [format], and gives the file. */
    fun writeTempCacheFile(cacheKey: String?, stream: InputStream, format: ContentFormat): File {
        val file = File(cacheDir(), cacheFileName(cacheKey, format, true))
        stream.use { input -> file.outputStream().use { output -> input.copyTo(output) } }
        return file
    }

    companion object {

        /** The name of the cache file of [cacheKey] in [format]: "lottie_cache_" and the key's safe form, with ".temp" when [isTemp]. */
        @JvmStatic
        fun cacheFileName(cacheKey: String?, format: ContentFormat, isTemp: Boolean): String {
            val name = "lottie_cache_" + (cacheKey ?: "").replace(Regex("\\W+"), "")
            return name + (if (isTemp) format.tempExtension() else format.extension)
        }
    }
}

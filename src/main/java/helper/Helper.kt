package helper

/** Builds the context lines that a logged error carries. */
object Helper {

    /** The context of an error about the data [json]: the data itself. */
    @JvmStatic
    fun get(json: String): List<String> = listOf(json)
}

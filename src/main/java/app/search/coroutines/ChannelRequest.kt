package app.search.coroutines

/**
 * Keeps a channel entry when its flags hold all of [required] and none of [excluded].
 */
class ChannelRequest(private val required: Int, private val excluded: Int) : (Any?) -> Boolean {

    override fun invoke(entry: Any?): Boolean {
        val flags = (entry as Int)
        return flags and required == required && flags and excluded == 0
    }
}

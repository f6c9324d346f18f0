package datasource

/** A remote source of lists, read with four request parameters; the call blocks until it answers. */
interface RemoteDataSource {
    fun fetchList(first: String, second: String, third: String, fourth: String): List<*>
}

package app.common.util

/**
 * The query parameters of the link the app was last opened with, for the screens that go on with
 * what the link asked for.
 */
object QueryParamsHolder {

    @JvmStatic
    var params: Map<String, String> = emptyMap()
}

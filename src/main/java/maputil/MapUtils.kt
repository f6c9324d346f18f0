package maputil

/** Helpers of the maps that the services' answers are read into. */
object MapUtils {

    /** The values of [map], each turned by [transform], in the map's order. */
    @JvmStatic
    fun <R> valuesToList(map: Map<*, *>, transform: (Any?) -> R): List<R> = map.values.map(transform)
}

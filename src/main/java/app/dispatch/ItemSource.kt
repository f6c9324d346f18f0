package app.dispatch

/** A local source of the items of a cluster, by its size, category area and price zone. */
interface ItemSource {
    suspend fun load(clusterCount: Int, catAreaId: Int, prcZone: Int): List<*>
}

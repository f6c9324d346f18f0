package Y6

import app.map.model.CityMetroUiModel

/** The cities that have a metro, and the locality the user last chose among them. */
interface SearchRepository {

    /** Keeps [localityId] as the locality that the next metro search starts from. */
    suspend fun saveLocality(localityId: String)

    /** The cities with a metro, each with its icon and the box the map frames it in. */
    suspend fun getMetroCities(): List<CityMetroUiModel>
}

/*
 * Maps each agency to an AgencyItem in the same order, copying its fields and formatting the room
 * count through the view model's agencyExtraInfoProvider, then wraps the list in an
 * AreaAgenciesState.
 */
package search.results2

import agencies.AgencyItem
import agency.Agency

internal class AgencyInfoMappingLambda(
    private val agencies: List<Agency>,
    private val viewModel: SearchResultsViewModel,
) {

    fun invoke(): AreaAgenciesState {
        val items = agencies.map {
            AgencyItem(
                id = it.id,
                nickname = it.nickname,
                roomCount = viewModel.agencyExtraInfoProvider.format(it.rooms),
                phoneNumber = it.phoneNumber,
                chatUrl = it.chatUrl
            )
        }
        return AreaAgenciesState(items)
    }
}

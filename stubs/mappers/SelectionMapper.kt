// Stands for the Places autocomplete's mapper of a picked street to its UI state (minified in the
// code): the selection with the details known of its place.
package mappers

import streetinfo.StreetInfo
import streets.StreetSelection

/** The UI state of a picked street: the [selection] and the [details] of its place, if loaded. */
class SelectionUiState(@JvmField val selection: StreetSelection, @JvmField val details: StreetInfo?)

class SelectionMapper {

    fun map(selection: StreetSelection, details: StreetInfo?): SelectionUiState =
        SelectionUiState(selection, details)

    companion object {
        @JvmField
        val shared = SelectionMapper()
    }
}

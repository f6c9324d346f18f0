package app.main.events

import analytics.Screen
import app.search.tabs.ActivationSource
import it.mivenia.android.search.data.entity.Search
import java.io.Serializable
import user.tracking.EntryPoint

/**
 * Opens the dialog that saves [search], with its [analytics], how many ads it finds
 * ([totalResults]), the surface of its area, the screen it is saved from ([screen], whose
 * [entryPoint] the dialog tells its tracking) and what opened the dialog ([trigger]).
 */
data class SaveSearch(
    val search: Search,
    val analytics: Serializable?,
    val totalResults: Int?,
    val surface: Long?,
    val screen: Screen,
    val trigger: ActivationSource,
) : UiEvent {

    /** The entry point of the screen the search is saved from. */
    val entryPoint: EntryPoint
        get() = screen.entryPoint
}

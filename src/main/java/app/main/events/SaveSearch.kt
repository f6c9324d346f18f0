package app.main.events

import analytics.Screen
import app.search.tabs.ActivationSource
import it.mivenia.android.search.data.entity.Search
import java.io.Serializable

/**
 * Opens the dialog that saves [search], with its [analytics], how many ads it finds
 * ([totalResults]), the surface of its area, the screen it is saved from ([trigger]) and what
 * opened the dialog ([entryPoint]).
 */
data class SaveSearch(
    val search: Search,
    val analytics: Serializable?,
    val totalResults: Int?,
    val surface: Long?,
    val trigger: Screen,
    val entryPoint: ActivationSource,
) : UiEvent

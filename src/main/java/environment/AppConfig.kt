package environment

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * The localities of the app's config that the locality search offers before anything is typed:
 * the frequent ones, each written "type:id" (a city by its idComune, a province by its
 * fkProvincia), and the suggestions made of them.
 */
interface AppConfig {

    fun frequentLocalities(): List<String>

    fun getSuggestions(): List<LocalitySearchSuggestion>
}

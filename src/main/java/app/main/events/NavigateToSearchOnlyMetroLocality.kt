/*
 * UI event carrying a parent city id, which may be null.
 */
package app.main.events

data class NavigateToSearchOnlyMetroLocality(val idCityParent: String?) : UiEvent

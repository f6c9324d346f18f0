/*
 * Holds a city's localized name alongside its default name.
 */
package app.location

data class CityName(val localizedName: String, val defaultName: String)

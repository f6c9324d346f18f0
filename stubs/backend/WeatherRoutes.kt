/*
 * Part of the stand-in for the app's own backend (see BackendServer): the weather service of the
 * app's WeatherApi, a forecast of the days to come worked out from the city's latitude (the data
 * file's city of that name, else the map's default centre) and the time of year.
 */
package backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt

class WeatherRoutes(private val state: BackendState) {

    fun register(router: Router) {
        router.on("GET", "weather/forecast") { state.locked { forecast(it) } }
    }

    /**
     * FORECAST_DAYS days from today, each at the FORECAST_HOURS: a temperature that follows the
     * season (warmest late in July), the latitude (colder northwards) and the hour (warmest at
     * 15:00), and a sky that is clearer the warmer the day is; the city and the day pick among
     * skies of the same warmth, so one city's day reads the same on every request.
     */
    private fun forecast(request: Request): Response {
        val name = request.param("city")?.trim() ?: return Response.error(404, "404-0", "No city")
        val latitude = state.data.cities.firstOrNull { it.name.equals(name, ignoreCase = true) }?.latitude ?: DEFAULT_LATITUDE
        val today = LocalDate.ofInstant(Instant.ofEpochSecond(state.now()), ZoneId.of("Europe/Athens"))
        val days = (0 until FORECAST_DAYS).map { offset ->
            val date = today.plusDays(offset.toLong())
            val season = cos(2 * PI * (date.dayOfYear - WARMEST_DAY) / 365.0)
            val mean = 18.0 + 9.0 * season - (latitude - DEFAULT_LATITUDE) * 0.7
            val skies = if (mean >= 22) WARM_SKIES else if (mean >= 14) MILD_SKIES else COLD_SKIES
            val sky = skies[Math.floorMod((name.lowercase() + date).hashCode(), skies.size)]
            val hours = FORECAST_HOURS.map { hour ->
                val temperature = mean + 5.0 * cos(2 * PI * (hour - 15) / 24.0)
                obj("hour" to "%02d:00".format(hour), "value" to "${temperature.roundToInt()}°", "label" to sky)
            }
            obj("date" to date.toString(), "hours" to hours)
        }
        return Response.json(obj("location" to name, "days" to days))
    }

    companion object {
        const val FORECAST_DAYS = 5
        val FORECAST_HOURS = listOf(9, 12, 15, 18, 21)
        /** The latitude of the map's default centre. */
        const val DEFAULT_LATITUDE = 37.98
        const val WARMEST_DAY = 205
        val WARM_SKIES = listOf("Sunny", "Sunny", "Partly cloudy")
        val MILD_SKIES = listOf("Sunny", "Partly cloudy", "Cloudy", "Showers")
        val COLD_SKIES = listOf("Cloudy", "Rain", "Partly cloudy", "Showers")
    }
}

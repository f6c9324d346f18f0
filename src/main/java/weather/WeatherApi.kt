package weather

import retrofit2.http.GET
import retrofit2.http.Query

/** The weather service: the forecast of a city, day by day and hour by hour. */
interface WeatherApi {

    /** The forecast of [city] for the days to come. */
    @GET("weather/forecast")
    @retrofit2.http.Headers("X-Mockay-Call-Id: getWeatherForecast")
    suspend fun forecast(@Query("city") city: String): WeatherPayload
}

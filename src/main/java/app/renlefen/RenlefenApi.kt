package app.renlefen

import Cj.Q_2
import Hj.f_2
import Hj.k_2
import Hj.t_2
import app.mapdraw.serialization.ActionButtonsUiState
import kotlinx.serialization.json.JsonElement

interface RenlefenApi {

    /**
     * Returns the raw JsonElement, so the caller must parse the response.
     */
    @f_2("b2c/v1/geography/isocrone")
    @k_2("X-Mockay-Call-Id: renlefen")
    suspend fun renlefen(
        @t_2("locations") locations: ActionButtonsUiState,
        @t_2("range") range: Int,
        @t_2("transportation") transportation: String,
        @t_2("simplify") simplify: Float?,
    ): Q_2<JsonElement>
}

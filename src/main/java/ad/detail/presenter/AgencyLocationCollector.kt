package ad.detail.presenter

import camera.PositionCameraState
import com.google.android.gms.maps.model.CameraPosition
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import mapping.toGoogleLatLng

/**
 * Отправляет позицию камеры: на сохранённую точку агентства, иначе исходную позицию.
 */
internal fun agencyLocationCollector(viewModel: AgencyMapViewModel): suspend FlowCollector<Any?>.() -> Unit =
    {
        val location = viewModel.savedStateHandle.get<LatLng>("AGENCY_LOCATION")
        val cameraStateFactory = viewModel.cameraStateFactory
        val cameraState =
            if (location != null) {
                // Centres on the agency at zoom 15 with no tilt or rotation.
                PositionCameraState(CameraPosition(location.toGoogleLatLng(), 15.0f, 0.0f, 0.0f))
            } else {
                // With no saved agency location, the camera falls back to the factory's initial
                // position.
                cameraStateFactory.initialCamera()
            }
        emit(cameraState)
    }

/** Emits the camera of the map of an agency, as [agencyLocationCollector] does for [viewModel]. */
internal class AgencyLocationCollector(private val viewModel: AgencyMapViewModel) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) = agencyLocationCollector(viewModel)(collector)
}

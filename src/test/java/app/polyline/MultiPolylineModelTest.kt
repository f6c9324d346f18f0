/*
 * Writes a metro line's model to a Parcel and reads it back through its CREATOR, expecting an
 * equal model.
 */
package app.polyline

import android.app.Application
import android.os.Parcel
import it.mivenia.android.mobileservices.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A metro line's tracks pass to the metro map through a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiPolylineModelTest {

    @Test
    fun aLineWithItsTracksSurvivesTheParcel() {
        // Holds an empty track inside the first polyline and a polyline with no tracks, so empty
        // lists must survive the parcel too.
        val line = MultiPolylineModel(
            polylines = listOf(
                PolylineModel(arrayListOf(listOf(LatLng(37.98, 23.72), LatLng(37.99, 23.73)), emptyList())),
                PolylineModel(arrayListOf()),
            ),
            id = "1", fkMetro = "m1", name = "Line 1", color = "#00A651"
        )
        val parcel = Parcel.obtain()
        line.writeToParcel(parcel, 0)
        // Rewinds the parcel to its start, since reading begins at the current position, which is
        // at the end after the write.
        parcel.setDataPosition(0)
        assertEquals(line, MultiPolylineModel.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}

package app.callback

import androidx.room.RoomDatabase
import app.map.search2.ComponentWrapper
import com.google.android.gms.maps.model.CameraPosition

/** Where the map's camera is now: its target, zoom, tilt and bearing. */
internal fun ComponentWrapper.getCameraState(): CameraPosition = cameraPosition

/** Fails when a database call runs inside a suspending transaction. */
internal fun RoomDatabase.checkNotSuspending() = assertNotSuspendingTransaction()

/** Lays the tabs out again, as a tab's new icon may change their widths. */
internal fun com.google.android.material.tabs.TabLayout.k(requestLayout: Boolean) {
    if (requestLayout) requestLayout()
}

/** Redraws the tab's view after its tab changed. */
internal fun com.google.android.material.tabs.TabLayout.TabView.update() = invalidate()

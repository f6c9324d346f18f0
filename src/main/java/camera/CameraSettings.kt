package camera

import android.os.Parcelable

/**
 * How a map camera is to be placed, as a camera update carries it.
 */
interface CameraSettings : Parcelable

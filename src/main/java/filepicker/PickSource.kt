package filepicker

/** Where a photo to upload is taken from. */
sealed interface PickSource

/** A new photo, from the camera. */
object CaptureSource : PickSource

/** The images on the device. */
object ImagesSource : PickSource

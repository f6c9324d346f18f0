package ad.detail.action

/**
 * A kind of media that the camera captures for a message: the file name [prefix] and the file
 * [extension] of what it writes (PhotoType: "IMG", ".jpg"; VideoType: "VID", ".mp4").
 */
abstract class ActionBase(
    @JvmField val prefix: String,
    @JvmField val extension: String,
)

package app.fragment

/**
 * Argument keys of the video fragments.
 */
object AppConstants {

    /**
     * The YouTube id of the video to play.
     */
    const val PARAM_ID = "youtube_id"
}

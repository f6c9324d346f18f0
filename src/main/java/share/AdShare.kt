package share

import java.io.File

/**
 * What sharing an ad sends: the [text] (the ad's title and its address on the site), the picture
 * of the ad when there is one, and the string resource of the share's title, 0 for the default one.
 */
data class AdShare(val text: String, val image: File?, val titleRes: Int)

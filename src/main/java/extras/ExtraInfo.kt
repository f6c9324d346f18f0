package extras

import java.util.Date

/**
 * A note kept with an ad's contact: its text and when it was written.
 */
data class ExtraInfo(val text: String?, val date: Date?)

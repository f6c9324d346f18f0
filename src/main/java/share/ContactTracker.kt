package share

import java.io.File

/** What sharing an ad hands on: the [text] (title and link) and the ad's picture [file], if any. */
class ContactTracker(val text: String, val file: File?, @JvmField val kind: Int)

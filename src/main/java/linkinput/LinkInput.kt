package linkinput

import linkmodel.Link
import user.tracking.EntryPoint

/** A link to open in the app's web screen, in [mode], from [entryPoint]. */
data class LinkInput(val mode: Int, val link: Link, val entryPoint: EntryPoint)

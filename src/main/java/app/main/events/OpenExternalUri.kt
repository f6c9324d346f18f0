package app.main.events

import android.net.Uri

/** Opens [uri] in the app that handles it, else in a browser. */
data class OpenExternalUri(val uri: Uri) : UiEvent

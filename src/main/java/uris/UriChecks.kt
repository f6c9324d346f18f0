package uris

import android.content.ContentResolver
import android.net.Uri

/** Whether this URI names data of a content provider. */
fun Uri.isContentUri(): Boolean = scheme == ContentResolver.SCHEME_CONTENT

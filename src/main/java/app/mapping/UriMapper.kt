/*
 * Converts a value into another representation chosen by kind, returning null when it can't be
 * mapped: a byte array to a ByteBuffer (0), a Uri to a File (1), an HttpUrl to its string (2), a
 * resource id to an android.resource Uri (3), a name-based android.resource Uri to an id-based one
 * (4), and for any other kind a String parsed as a Uri. The request options supply the Context
 * that kinds 3 and 4 use. Each branch casts value without checking, so a wrong type throws
 * ClassCastException.
 */
package app.mapping

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import okhttp3.HttpUrl
import java.io.File
import java.nio.ByteBuffer
import coil.request.Options as PickerType
import uris.isContentUri

class UriMapper(val kind: Int) {
    fun map(
        value: Any?,
        request: PickerType
    ): Any? {
        return when (kind) {
            0 -> {
                val bytes = value as ByteArray
                // ByteBuffer.wrap shares the array rather than copying it, so later changes to the
                // bytes show through.
                return ByteBuffer.wrap(bytes)
            }
            1 -> {
                val url = value as Uri

                // Content URIs and any scheme other than none or "file" yield null.
                return if (url.isContentUri()) {
                    null
                } else if (url.scheme == null || url.scheme == "file") {
                    // The path must be absolute and have at least one segment, so "/" alone maps
                    // to null.
                    if (url.path.orEmpty().startsWith('/') && url.pathSegments.firstOrNull() != null) {
                        if (url.scheme == "file") {
                            url.path?.let(::File)
                        } else {
                            // A Uri with no scheme uses its whole string as the file path.
                            File(url.toString())
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            2 -> {
                return (value as HttpUrl).toString()
            }
            3 -> {
                val context = request.context
                val id = (value as Number).toInt()
                try {
                    // Both an unknown id (NotFoundException) and a null entry name map to null.
                    context.resources.getResourceEntryName(id) ?: return null
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://${context.packageName}/$id")
            }
            4 -> {
                val url = value as Uri
                if (url.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    return null
                }
                val rawAuthority = url.authority
                // Exactly two segments, type then name such as "drawable/icon", are required.
                if (rawAuthority.isNullOrBlank() || url.pathSegments.size != 2) {
                    return null
                }
                val authority = url.authority.orEmpty()
                val packageResources =
                    request.context.packageManager.getResourcesForApplication(authority)

                val urlPathSegments = url.pathSegments
                val packageResourceId = packageResources.getIdentifier(
                    /* name = */ urlPathSegments[1],
                    /* defType = */ urlPathSegments[0],
                    /* defPackage = */ authority
                )
                // getIdentifier returns 0 for an unknown name, which check turns into an
                // IllegalStateException.
                check(packageResourceId != 0) {
                    "Invalid android.resource URI: $url"
                }
                Uri.parse("android.resource://$authority/$packageResourceId")
            }
            else -> {
                Uri.parse(value as String)
            }
        }

    }
}

// Stands for AndroidX's implementation of a committed input content (InputContentInfoCompat's
// private impl interface), under the minified names that the code uses: c() the content URI,
// getDescription() its description, f() the link URI, h() the platform object, d() asks for the
// read permission and i() gives it back.
package F1

import android.content.ClipDescription
import android.net.Uri

interface g_2 {

    fun c(): Uri?

    fun getDescription(): ClipDescription?

    fun f(): Uri?

    fun h(): Any?

    fun d()

    fun i()
}

// Stands for okio's input-stream view of a buffered source (BufferedSource.inputStream), under the
// minified name that DispatchingInvoker kind 2 (a copy of Coil's decoder) calls with kind 1.
package wj

import java.io.InputStream
import okio.BufferedSource

@Suppress("UNUSED_PARAMETER")
fun g_2(source: BufferedSource, kind: Int): InputStream = source.inputStream()

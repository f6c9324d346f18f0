// Stands for Google's Data Transport Encoding under the minified name that the code uses: the
// encoding named [name] (as Encoding.of).
package r4

import com.google.android.datatransport.Encoding

fun c_2(name: String): Encoding = Encoding.of(name)

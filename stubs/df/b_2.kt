// Stands for the Firebase SDK's encoder of the session events (g7.E_2) that it sends through Data
// Transport, under the minified name that the code uses: an event becomes its JSON text, in UTF-8.
package df

import com.google.android.datatransport.Transformer
import com.google.gson.Gson

class b_2(@Suppress("UNUSED_PARAMETER") owner: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : Transformer<g7.E_2, ByteArray> {

    override fun apply(value: g7.E_2): ByteArray = Gson().toJson(value).toByteArray(Charsets.UTF_8)
}

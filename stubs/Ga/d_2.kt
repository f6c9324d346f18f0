// Stands for androidx.profileinstaller's diagnostics callback (ProfileInstaller.DiagnosticsCallback)
// under the minified name that the code uses: b gets a result code with its data, k a diagnostic.
package Ga

import java.io.Serializable

interface d_2 {

    fun b(i6: Int, serializable: Serializable?)

    fun k()
}

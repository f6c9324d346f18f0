// Stands in for the Facebook SDK's download callback (com.facebook.appevents.ml): told of a file
// once it is on the device.
package download

import java.io.File

interface FileCallback {
    fun loadRulesFile(file: File)
}

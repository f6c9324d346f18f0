// Stands in for the Facebook SDK's loader of on-device models (com.facebook.appevents.ml): where
// the downloaded models and rules are kept.
package rules

import it.mivenia.android.domain.ServiceLocator
import java.io.File

object MatrixLoader {

    /** The models' directory under the app's files, made on first use. */
    @JvmStatic
    fun getDirectory(): File = File(ServiceLocator.application.filesDir, "facebook_ml").apply { mkdirs() }
}

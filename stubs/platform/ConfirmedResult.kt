package platform

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** Stands for Compose's Android composition locals, under the name that the code uses. */
object ConfirmedResult {

    @JvmField
    val localConfiguration: ProvidableCompositionLocal<Configuration> = LocalConfiguration

    @JvmField
    val localContext: ProvidableCompositionLocal<Context> = LocalContext
}

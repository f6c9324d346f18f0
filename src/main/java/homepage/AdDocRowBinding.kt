package homepage

import android.view.View
import androidx.viewbinding.ViewBinding

/** Views of a row of the ad's documents: the document's icon, title and type. */
class AdDocRowBinding(
    @JvmField val rootView: View,
    @JvmField val iconView: View,
    @JvmField val titleView: View,
    @JvmField val typeView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView
}

package app.map

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Builds the fragments that show a still map of a location.
 */
object MapImageFragments {

    @JvmStatic
    fun newInstance(location: Location): Fragment = MapImageFragment().apply {
        arguments = bundleOf("location" to location)
    }
}

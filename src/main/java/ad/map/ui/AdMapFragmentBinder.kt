/*
 * Serves as both the binding factory and the view-destroyed callback for the map fragment's
 * binding. With a non-zero arity, it looks up the map section and then the toolbar under the
 * fragment's root view, and wraps them with the root into AdDetailMapFragmentBinding.
 */
package ad.map.ui

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import databinding.AdDetailMapFragmentBinding
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.core.R
import views.ViewLookup

// arity 0: view-destroyed callback for the binding; any other value: binds the fragment view.
class AdMapFragmentBinder(@JvmField val arity: Int) : Function1<Any?, Any> {

  override fun invoke(o: Any?): Any {
    when (arity) {
      0 -> {
        // A non-ViewBinding argument throws ClassCastException; otherwise nothing is done.
        o as ViewBinding
        return Unit
      }
      else -> {
        val fragment = o as Fragment
        val view = fragment.requireView()
        // id follows the pending lookup, so the exception names the first missing view:
        // ad_map_section if the section is absent, toolbar if only the toolbar is.
        var id = R.id.ad_map_section
        val adMapSection = ViewLookup.findChildViewById<AdMapSectionView>(view, R.id.ad_map_section) as AdMapSectionView?
        if (adMapSection != null) {
          id = R.id.toolbar
          val toolbar = ViewLookup.findChildViewById<MaterialToolbar>(view, R.id.toolbar) as MaterialToolbar?
          if (toolbar != null) {
            // The root view must be a LinearLayout, or the cast throws.
            return AdDetailMapFragmentBinding(view as LinearLayout, adMapSection, toolbar)
          }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }
  }

  companion object {
    /**
     * The shared arity-0 instance used as the callback.
     */
    @JvmField
    val INSTANCE: AdMapFragmentBinder = AdMapFragmentBinder(0)
  }
}

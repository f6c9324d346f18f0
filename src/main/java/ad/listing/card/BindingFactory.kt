/*
 * Builds view bindings from a fragment's view, with the constructor's type choosing which one.
 * Type 2 builds the ads list container binding, types 0 and 1 return Unit without touching their
 * argument, and every other type builds the ads list binding. Each binding branch first looks up
 * its required child views and throws a NullPointerException naming the missing view's resource.
 */
package ad.listing.card

import androidx.fragment.app.Fragment
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAdsListBinding
import it.mivenia.android.core.databinding.FragmentAdsListContainerBinding
import it.mivenia.android.widget.ActionButtonsLayout

class BindingFactory(private val type: Int) : (Any) -> Any {
    /**
     * For types 2 and above, root must be a Fragment whose view already exists, because
     * requireView throws otherwise.
     */
    override fun invoke(root: Any): Any {
        return when (type){
            2 -> {
                val rootView = (root as Fragment).requireView()
                val assigned = ViewBindings.findChildViewById<ActionButtonsLayout>(rootView, R.id.action_buttons)
                if (assigned != null) {
                    val container = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.fragmentContainer)
                    // fragmentContainer must be present, but only the root and the action buttons
                    // go into the binding.
                    if (container != null) FragmentAdsListContainerBinding(
                        rootView as LinearLayout,
                        assigned,
                    ) else
                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.fragmentContainer)}")
                } else
                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.action_buttons)}")
            }
            // Types 0 and 1 skip the Fragment cast, so any root is accepted.
            0 -> {
                // Do Nothing
                Unit
            }
            1 -> {
                // Do Nothing
                Unit
            }
            else -> {
                // Any type other than 0, 1 or 2 lands here; for example, BindingFactory(5) builds
                // a FragmentAdsListBinding.
                val rootView = (root as Fragment).requireView()
                val assigned = ViewBindings.findChildViewById<AdListView>(rootView, R.id.adsList)
                if (assigned != null) {
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.toolbarListResults)
                    if (toolbar != null)
                        FragmentAdsListBinding(rootView as LinearLayout, assigned, toolbar) else
                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbarListResults)}")
                }
                else
                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.adsList)}")
            }
        }
    }

    companion object {
        @JvmField
        val NO_OP_FIRST = BindingFactory(0)

        @JvmField
        val NO_OP_SECOND = BindingFactory(1)
    }
}

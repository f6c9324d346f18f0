/*
 * Supplies fragment-bound values or actions on demand, with kind choosing the result: 0 builds a
 * SectionViewFactory using the fragment in three roles, 1 reports a click on the POSITION section
 * with AdPosition.Middle, 2 dismisses the stored message bar, and other kinds create a
 * NavigationDispatcher for the fragment.
 */
package ad.detail.presenter2

import detailsection.DetailSection
import messagebar.MessageBar
import navigation.NavigationDispatcher
import app.ads.analytics.AdPosition

class AdDetailSupplier(
    val fragment: AdDetailFragment,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val fragment = fragment

        return when (kind) {
            0 -> SectionViewFactory(fragment.requireContext(), fragment, fragment, fragment)
            1 -> {
                (fragment.presenter() as AdDetailPresenter).onSectionClicked(DetailSection.POSITION, AdPosition.Middle)
                Unit
            }
            2 -> {
                val holder = fragment.messageHolder
                // Without a stored holder nothing is dismissed.
                if (holder != null) {
                    (holder.bar as MessageBar).dismiss()
                }
                Unit
            }
            else -> NavigationDispatcher(fragment)
        }
    }
}

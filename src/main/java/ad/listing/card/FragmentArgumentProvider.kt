/*
 * Returns one fragment-derived value chosen by the index fixed at construction. Indices 0 to 5
 * each give a distinct value, and any other index gives the order direction, which defaults to
 * "DESC".
 */
package ad.listing.card

import app.util3.SdkUtils

class FragmentArgumentProvider(private val fragment: AdsListFragment, private val index: Int) : () -> Any? {

    override fun invoke() = when (index) {

        0 ->
            fragment.requireParentFragment()
        1 ->
            SdkUtils.createFragmentProgressDialog(fragment)
        2 ->
            fragment.requireArguments().getInt("arg_ads_list_type", 0)
        3 ->
            fragment.requireArguments().getBoolean("arg_wait_for_sync")
        // A missing arguments bundle or a missing key both yield true; only a stored false hides
        // the toolbar.
        4 ->
            fragment.arguments?.getBoolean("arg_is_toolbar_visible", true) != false
        5 ->
            fragment.arguments?.getString("arg_initial_order_field", null) ?: "lastview_timestamp"
        else ->
            fragment.arguments?.getString("arg_initial_order_direction", null) ?: "DESC"
    }
}

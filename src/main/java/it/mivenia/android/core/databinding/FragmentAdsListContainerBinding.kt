package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import it.mivenia.android.widget.ActionButtonsLayout

/**
 * Views of an ads list container (layout fragment_ads_list_container): the header of the list's
 * actions over the container of the list.
 */
class FragmentAdsListContainerBinding(
    private val rootView: LinearLayout,
    @JvmField val actionButtons: ActionButtonsLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The header over the list: the list's actions. */
    val headerView: View
        get() = actionButtons
}

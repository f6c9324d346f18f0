package it.mivenia.android.core.databinding

import android.widget.LinearLayout
import android.widget.TextView
import binding.UiEvent
import com.google.android.material.button.MaterialButton

/**
 * Views of the agency's description page (layout fragment_agency_description): its body, share
 * button and title. agency.ui.BindingFactory(4) finds them in the fragment's view.
 */
class FragmentAgencyDescriptionBinding(
    private val rootView: LinearLayout,
    @JvmField val agencyDescriptionBody: TextView,
    @JvmField val shareButton: MaterialButton,
    @JvmField val agencyDescriptionTitle: TextView,
) : UiEvent {

    override fun getRoot(): LinearLayout = rootView
}

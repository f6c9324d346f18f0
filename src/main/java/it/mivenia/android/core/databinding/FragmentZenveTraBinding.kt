package it.mivenia.android.core.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.UiEvent

/**
 * Views of the agency's opening hours page (layout fragment_agency_schedule): the container that
 * opens the whole week, today's status and hours, and the agency's name.
 * agency.ui.BindingFactory(6) finds them in the fragment's view.
 */
class FragmentZenveTraBinding(
    private val rootView: LinearLayout,
    @JvmField val zenveTraContainer: ConstraintLayout,
    @JvmField val zenveTraStatus: TextView,
    @JvmField val zenveTraTime: TextView,
    @JvmField val zenveTraName: TextView,
) : UiEvent {

    override fun getRoot(): LinearLayout = rootView
}

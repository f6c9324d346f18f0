package app.booking.ui

import com.google.android.material.button.MaterialButtonToggleGroup
import visit.MeetingType

/**
 * Hands the meeting type that the user checks in the booking screen's toggle to its view model:
 * the first button is a visit in person, the second a remote one.
 */
class ActionButtonsClickListener(
    private val host: BookVisitFragment,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {

    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        val type = if (checkedId == host.binding.firstMeetingTypeButton.id) MeetingType.InPerson else MeetingType.Remote
        host.viewModel.selectMeetingType(type)
    }
}

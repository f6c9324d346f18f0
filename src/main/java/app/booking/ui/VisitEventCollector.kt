/*
 * Applies view model emissions to BookVisitFragment, one emission at a time. Each observer class
 * creates it with a fixed id: 0 for events, 1 for options state, 2 for meeting type, 3 for booking
 * dates and 4 for checked dates. Ids 5 and above drive the time slot adapter.
 */
package app.booking.ui

import android.view.View
import androidx.fragment.app.commit
import common.DialogBuilder
import contact.ContactAdvertiserFragments
import it.mivenia.android.R
import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import kotlinx.coroutines.flow.FlowCollector
import navigation.ContactAdvertiserEvent
import app.search.DialogClickListener
import theme.ThemeColors
import views.ViewActions
import visit.MeetingType

/** Applies one kind of view model emission to the fragment; [id] selects which. */
class VisitEventCollector(
    val host: BookVisitFragment,
    val id: Int,
) : FlowCollector<Any?> {
    /**
     * Each branch casts value to the type its flow emits, so pairing an id with the wrong flow
     * throws ClassCastException.
     */
    public override suspend fun emit(`value`: Any?) {
        when (id) {
            0 -> {
                val navigation = `value`
                when (navigation) {
                    is ContactAdvertiserEvent -> {
                        val ad = navigation.ad
                        val callback = host.callback
                        // Without a callback the event is dropped. With one, the callback must be
                        // a BookVisitActivity, or the cast throws.
                        if (callback != null) {
                            val activity = callback as BookVisitActivity
                            activity.supportFragmentManager.commit {
                                val tag = "ContactAdvertiserFragment"
                                // The contact fragment is tagged ContactAdvertiserFragment and
                                // built from the activity's contact arguments, the event's ad and
                                // its visit.
                                e(R.id.bookvisit_contactsBottomContainer,
                                    ContactAdvertiserFragments.newInstance(activity.contactArguments, ad, navigation.visit),
                                    tag)
                                c(null)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                // Any BookingOptionsState that is not one of the three handled cases throws
                // NoWhenBranchMatchedException.
                val state = `value` as BookingOptionsState
                when (state) {
                    // While the pending state lasts, the content is hidden and only the progress
                    // indicator shows.
                    EmailPendingState -> {
                        host.binding.contentContainer.visibility = View.GONE
                        host.binding.loadingView.progressIndicator.visibility = View.VISIBLE
                    }
                    is ClickableSpanLink -> {
                        host.refreshViews()
                        // The dialog appears only while the fragment has a context.
                        // setCancelable(false) keeps back presses and outside taps from dismissing
                        // it.
                        host.context?.let {
                            DialogBuilder(it).apply {
                                setMessage(2131952864)
                                setCancelable(false)
                                setPositiveButton(2131952507,
                                    DialogClickListener(host, 4))
                                show()
                            }
                        }
                    }
                    is AdDetailPresenter -> {
                        // When enabled, the first button is unlocked, the second loses its click
                        // listener, and the toggle reports checks to ActionButtonsClickListener.
                        if (state.enabled) {
                            host.binding.firstMeetingTypeButton.apply {
                                isClickable = true
                                isCheckable = true
                            }
                            host.binding.secondMeetingTypeButton.setOnClickListener(null)
                            // Existing listeners are cleared first, so only one listener stays registered.
                            host.binding.meetingTypeToggle.clearOnButtonCheckedListeners()
                            host.binding.meetingTypeToggle.addOnButtonCheckedListener(ActionButtonsClickListener(host))
                        } else {
                            // requireContext throws if the fragment is detached. Listeners are
                            // cleared before check, so forcing the first button notifies no
                            // listener. The first button is then locked, and the second is
                            // restyled from theme attributes and given its own click listener.
                            val ctx = host.requireContext()
                            host.binding.meetingTypeToggle.apply {
                                clearOnButtonCheckedListeners()
                                check(host.binding.firstMeetingTypeButton.id)
                            }
                            host.binding.firstMeetingTypeButton.apply {
                                isClickable = false
                                isCheckable = false
                            }
                            host.binding.secondMeetingTypeButton.apply {
                                strokeColor =
                                    ThemeColors.toColorStateList(ThemeColors.resolveColor(ctx,
                                          2130968886))
                                backgroundTintList =
                                    ThemeColors.toColorStateList(ThemeColors.resolveColor(ctx,
                                          2130968975))
                                val color = ThemeColors.textColor(ctx)
                                setTextColor(color)
                                iconTint =
                                    ThemeColors.toColorStateList(color)
                                setOnClickListener(ViewActions(this, 28))
                            }
                        }
                        // This runs after both the enabled and the disabled paths.
                        host.refreshViews()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val bookingType = `value` as MeetingType
                // Buttons are chosen by ordinal, with 0 checking the first button and 1 the
                // second. Reordering MeetingType would swap which button gets checked, and any
                // further constant throws.
                when (bookingType.ordinal) {
                    0 -> host.binding.meetingTypeToggle.check(host.binding.firstMeetingTypeButton.id)
                    1 -> host.binding.meetingTypeToggle.check(host.binding.secondMeetingTypeButton.id)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                val items = `value` as List<BookingDateRow>
                // Id 3 replaces the date rows, while id 4 below only updates their checked state.
                host.bookingDateAdapter
                    .submitItems(items)
            }
            4 -> {
                val items = `value` as List<BookingDateRow>
                host.bookingDateAdapter
                    .updateCheckedState(items)
            }
            5 -> {
                val items = `value` as List<TimeSlotRow>
                host.timeSlotsAdapter
                    .submitItems(items)
            }
            else -> {
                // Every id outside 0 to 5, negative ids included, lands here and updates the
                // checked state of the time slots.
                val updatedItems = `value` as List<TimeSlotRow>
                host.timeSlotsAdapter
                    .updateCheckedState(updatedItems)
            }
        }
    }
}

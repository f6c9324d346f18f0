package app.booking.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import contactdata.ContactArguments
import events.VisitRequestInfo
import events.MeetingType as RequestedMeetingType
import it.mivenia.android.ad.domain.model.Ad
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.ContactAdvertiserEvent
import reporting.ReportingClient
import visit.MeetingType

/**
 * The visit booking of the ad of [contactArguments] with the agency [agencyId] (built by SwitchLambda
 * kind 28, with the list the contact comes from, [adIdFromList], and the [contactSource]): loads the
 * advertiser's visit days through the services ([optionsState] goes from loading to the known
 * options, or to the failure when there is no ad or no answer, which [reportingClient] reports),
 * and keeps the checked day, the time slots checked on it and the chosen [meetingType]; the
 * request of the visit opens the advertiser's contact form ([events]) asking for them.
 */
class BookVisitViewModel(
    val agencyId: String,
    val adIdFromList: String,
    private val contactArguments: ContactArguments,
    private val reportingClient: ReportingClient,
    val contactSource: Int,
) : ViewModel() {

    private val repository = BookVisitRepository.create()

    private val _optionsState = MutableStateFlow<BookingOptionsState>(EmailPendingState)
    val optionsState: StateFlow<BookingOptionsState> = _optionsState

    private val _bookingDates = MutableStateFlow<List<BookingDateRow>>(emptyList())

    /** The visit days, as loaded. */
    val bookingDates: StateFlow<List<BookingDateRow>> = _bookingDates

    private val _checkedBookingDates = MutableStateFlow<List<BookingDateRow>>(emptyList())

    /** The visit days with the one the user checked. */
    val checkedBookingDates: StateFlow<List<BookingDateRow>> = _checkedBookingDates

    /** The visit days as loaded, with their time slots. */
    private var days: List<VisitDay> = emptyList()

    private val _timeSlots = MutableStateFlow<List<TimeSlotRow>>(emptyList())

    /** The time slots of the checked day, as it is checked. */
    val timeSlots: StateFlow<List<TimeSlotRow>> = _timeSlots

    private val _checkedTimeSlots = MutableStateFlow<List<TimeSlotRow>>(emptyList())

    /** The time slots of the checked day with the ones the user checked. */
    val checkedTimeSlots: StateFlow<List<TimeSlotRow>> = _checkedTimeSlots

    private val _meetingType = MutableStateFlow(MeetingType.InPerson)
    val meetingType: StateFlow<MeetingType> = _meetingType

    /** The navigation that the screen does for the booking (the contact form of the advertiser). */
    private val _events = MutableSharedFlow<Any?>()
    val events: SharedFlow<Any?> = _events

    init {
        viewModelScope.launch {
            // The services know the ad by its server number (its analytics id), not by its key on the device.
            val adId = contactArguments.adInfo?.id ?: contactArguments.adId
            _optionsState.value = try {
                val availability = repository.availability(requireNotNull(adId) { "No ad to book a visit for" })
                days = availability.days
                val rows = availability.days.map { BookingDateRow(it.date, it.label ?: it.date, false) }
                _bookingDates.value = rows
                _checkedBookingDates.value = rows
                AdDetailPresenter(availability.remoteVisits)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                reportingClient.hub.captureException(e)
                ClickableSpanLink
            }
        }
    }

    fun selectMeetingType(type: MeetingType) {
        _meetingType.value = type
    }

    /** Checks [row], the only checked day from now on, and shows its time slots, none checked. */
    fun checkDate(row: BookingDateRow) {
        _checkedBookingDates.value = _checkedBookingDates.value.map { it.copy(checked = it.id == row.id) }
        val slots = days.firstOrNull { it.date == row.id }?.slots.orEmpty().map { TimeSlotRow(it, it, false) }
        _timeSlots.value = slots
        _checkedTimeSlots.value = slots
    }

    /** Checks the time slot [row], or unchecks it when it was checked. */
    fun checkSlot(row: TimeSlotRow) {
        _checkedTimeSlots.value = _checkedTimeSlots.value.map { if (it.id == row.id) it.copy(checked = !it.checked) else it }
    }

    /** Asks for the visit: the contact form of the advertiser opens, asking for the chosen way, day and times. */
    fun requestVisit() {
        val type = if (_meetingType.value == MeetingType.InPerson) RequestedMeetingType.IN_PERSON else RequestedMeetingType.REMOTE
        val visit = VisitRequestInfo(
            type,
            _checkedBookingDates.value.filter { it.checked }.map { it.id },
            _checkedTimeSlots.value.filter { it.checked }.map { it.id },
        )
        viewModelScope.launch { _events.emit(ContactAdvertiserEvent(Ad(id = contactArguments.adId), visit)) }
    }
}

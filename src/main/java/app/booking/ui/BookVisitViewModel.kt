package app.booking.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import contactdata.ContactArguments
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import reporting.ReportingClient
import visit.MeetingType

/**
 * The visit booking of the ad of [contactArguments] with the agency [agencyId] (built by SwitchLambda
 * kind 28, with the list the contact comes from, [adIdFromList], and the [contactSource]): loads the
 * advertiser's visit days through the services ([optionsState] goes from loading to the known
 * options, or to the failure when there is no ad or no answer, which [reportingClient] reports),
 * and keeps the checked day and the chosen [meetingType].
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

    private val _meetingType = MutableStateFlow(MeetingType.InPerson)
    val meetingType: StateFlow<MeetingType> = _meetingType

    /** The navigation that the screen does for the booking (the contact form of the advertiser). */
    val events: SharedFlow<Any?> = MutableSharedFlow()

    init {
        viewModelScope.launch {
            // The services know the ad by its server number (its analytics id), not by its key on the device.
            val adId = contactArguments.adInfo?.id ?: contactArguments.adId
            _optionsState.value = try {
                val availability = repository.availability(requireNotNull(adId) { "No ad to book a visit for" })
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

    /** Checks [row], the only checked day from now on. */
    fun checkDate(row: BookingDateRow) {
        _checkedBookingDates.value = _checkedBookingDates.value.map { it.copy(checked = it.id == row.id) }
    }
}

package app.booking.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.SwitchLambda
import booking.BookVisitHost
import contactdata.ContactArguments
import it.mivenia.android.R
import kotlinx.coroutines.launch
import obnevan.ViewModelFactoryProducer

/**
 * The visit booking of an ad (BookVisitActivity's screen, the arguments under "contact_args"): the
 * visit days of the advertiser, the meeting type (in person or remote) and, once the options are
 * loaded, the content; its button requests the visit, and the view model's events open the
 * advertiser's contact form over it.
 */
class BookVisitFragment : Fragment() {

    /** The screen that hosts the booking (BookVisitActivity), while the fragment is attached. */
    var callback: BookVisitHost? = null

    lateinit var binding: BookVisitBinding

    /** 2 when the device cannot place calls, 4 otherwise: SwitchLambda kind 28 sets it as it builds the view model. */
    var contactSource: Int = 0

    /** Built by SwitchLambda kind 28 from the arguments, through ViewModelFactoryProducer kind 26's factory. */
    val viewModel: BookVisitViewModel by viewModels {
        ViewModelFactoryProducer(26, this, SwitchLambda(this, 28)).invoke() as ViewModelProvider.Factory
    }

    /** The visit days, in a horizontal row. */
    val bookingDateAdapter = BookingDateAdapter { row -> viewModel.checkDate(row) }

    /** The time slots of the checked day, in a grid; tapping one checks or unchecks it. */
    val timeSlotsAdapter = TimeSlotsAdapter { row -> viewModel.checkSlot(row) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? BookVisitHost
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BookVisitBinding(inflater.context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spacing = resources.getDimensionPixelSize(R.dimen.ad_list_base_padding)
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        binding.datesList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.datesList.adapter = bookingDateAdapter
        binding.datesList.addItemDecoration(BookingSpacingDecoration(this, spacing, isRtl, 0))
        binding.slotsList.layoutManager = GridLayoutManager(requireContext(), SLOT_COLUMNS)
        binding.slotsList.adapter = timeSlotsAdapter
        binding.slotsList.addItemDecoration(BookingSpacingDecoration(this, spacing, isRtl, 1))
        binding.sendButton.setOnClickListener { viewModel.requestVisit() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { VisitStateObserver(this@BookVisitFragment)(this) }
                launch { VisitSelectionObserver(this@BookVisitFragment)(this) }
                launch { BookingDatesObserver(this@BookVisitFragment)(this) }
                launch { TimeSlotsObserver(this@BookVisitFragment)(this) }
                launch { ContactFragmentObserver(this@BookVisitFragment)(this) }
                launch { viewModel.timeSlots.collect(VisitEventCollector(this@BookVisitFragment, 5)) }
                launch { viewModel.checkedTimeSlots.collect(VisitEventCollector(this@BookVisitFragment, 6)) }
            }
        }
    }

    /** Shows the content in place of the loading indicator. */
    fun refreshViews() {
        binding.loadingView.progressIndicator.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    companion object {
        private const val SLOT_COLUMNS = 3

        /** The booking of the ad and advertiser of [contactArguments]. */
        @JvmStatic
        fun newInstance(contactArguments: ContactArguments): BookVisitFragment =
            BookVisitFragment().apply { arguments = bundleOf("contact_args" to contactArguments) }
    }
}

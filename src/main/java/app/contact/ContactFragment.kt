package app.contact

import android.content.Context
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import app.common.util.CountryCodes
import app.coroutines2.BlockedUsersUseCase
import app.map.search2.ComponentWrapper
import app.ui.form.AbstractFeedbackFragment
import config.AppConfig
import contact.ContactArguments
import contact.ContactListener
import database.DatabaseModule
import events.VisitRequestInfo
import io.sentry.b1_2
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import managers.Managers
import app.network.agency.AgencyApi
import network.RetrofitProvider
import providers.Providers
import services.ServiceHolder
import user.tracking.AnalyticsManager

/**
 * The form that sends a lead to the advertiser of an ad or to an agency, as [contactArgs] tell;
 * with a [visitRequest] it asks for a visit. When the lead is sent, the result goes to
 * [resultListener] (the visit booking that opened the form) if set, else to the host activity.
 */
class ContactFragment : AbstractFeedbackFragment<ContactPresenter>() {

    override val submitLabelRes: Int = R.string.contact_form_send

    override val navigationIconRes: Int = R.drawable.ic_close

    override val titleRes: Int = R.string.contact_messaging_toolbar_title

    /** The visit booking that waits for this form's result; null when the host activity takes it. */
    var resultListener: Any? = null

    /** The visit that the form asks for, when it books one, from the "arg_visit_request" argument. */
    private val visitRequest: VisitRequestInfo?
        get() = BundleCompat.getSerializable(requireArguments(), VISIT_REQUEST, VisitRequestInfo::class.java)

    /** A screen that takes the form's result (the visit booking, a [ContactListener]) becomes its [resultListener]. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultListener = context as? ContactListener
    }

    /** The ad or agency contacted and where the contact started, from the "arg_arguments" argument. */
    val contactArgs: ContactArguments
        get() = requireNotNull(BundleCompat.getParcelable(requireArguments(), ARGUMENTS, ContactArguments::class.java))

    override fun createPresenter(): ContactPresenter {
        val context = requireContext()
        val arguments = contactArgs
        return ContactPresenter(
            this,
            Managers.userManager(context),
            CountryCodes.countryCode(),
            PreferenceManager.getDefaultSharedPreferences(context),
            sendLeadUseCase(context, arguments),
            arguments,
            visitRequest,
            AnalyticsManager,
        )
    }

    /**
     * The use case that sends the lead: ads go through the ads repository's service, agencies through
     * the agency service; the contact is kept in the contacts store, and [arguments]' ad is tracked
     * with the result.
     */
    private fun sendLeadUseCase(context: Context, arguments: ContactArguments): BlockedUsersUseCase {
        val config = ServiceLocator.getConfig()
        return BlockedUsersUseCase(
            config,
            DatabaseModule.adStorage(context, AppConfig()),
            b1_2(ServiceHolder(RetrofitProvider.primary().create(AgencyApi::class.java))),
            Providers.adsRepository(context, AppConfig()),
            Managers.userManager(context),
            ComponentWrapper(null, arguments.adInfo),
            null,
        )
    }

    companion object {

        private const val ARGUMENTS = "arg_arguments"

        private const val VISIT_REQUEST = "arg_visit_request"

        /** The form for [contactArguments], asking for [visitRequest] when given. */
        @JvmStatic
        fun newInstance(contactArguments: ContactArguments, visitRequest: VisitRequestInfo?): ContactFragment =
            ContactFragment().apply {
                arguments = bundleOf(ARGUMENTS to contactArguments, VISIT_REQUEST to visitRequest)
            }
    }
}

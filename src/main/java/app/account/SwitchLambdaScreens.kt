package app.account

import androidx.lifecycle.SavedStateHandle as U_2
import adapters.SuggestionAdapter
import androidx.core.os.BundleCompat as BundleExtensions
import callbacks.ImageLoadListener
import com.google.android.gms.internal.measurement.I1_2
import app.map.search2.RemoteConfigProvider as DependencyGroup
import app.map.search2.DelegatingHelper as DependencyPair
import contact.ContactAgencyFragment
import contact.ContactAgencyViewModel
import contactinfo.ContactArguments
import coworking.CoworkingAdapter
import coroutines.CoroutineDispatchers as DispatcherProvider
import user.tracking.EntryPoint
import environment.EnvironmentFlags
import filters.FilterItem
import imagerequest.ImageRequestBuilder
import injection.AccountInjection
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.AppComponents
import kotlin.Triple
import localities.LocalitySettings
import locality.LocalityPickerFragment
import locality.LocalityPickerViewModel
import media.MediaProviders
import metrics.MetricsReporter
import monitoring.ErrorReporting
import app.metro3.MixedDataHolder as SearchOptions
import reporting.ReportingClient
import signup.SignupFragment
import signup.SignupViewModel
import app.auth.social.SocialUser
import metadata.ItemStyle
import utils.AppUtils
import listing.ListingMapListener
import it.mivenia.android.widget.OverFlowLayout
import it.mivenia.android.widget.ListingViewMap
import it.mivenia.android.widget.GalleryCounterView
import android.view.View

/**
 * The kinds of [SwitchLambda] that no file of the first commit builds: the screens that they start
 * (locality picker, sign-up, coworking list, agency contact, suggestion list, ...) are not in the
 * first commit, and kinds 4 and 5 read members that the first commit's ListingViewMap and
 * OverFlowLayout don't have. Moved here unchanged from SwitchLambda; this file stays out of the
 * build.
 */
class SwitchLambdaScreens(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            4 ->
                run {
                    p1 as Int

                    target as ListingViewMap
                    // The counter and currentPosition are updated even when there is no listener,
                    // no adapter position or no item.
                    val realPositionIndex = p1
                    (target.binding.galleryCounter as GalleryCounterView).setCurrent(realPositionIndex)
                    target.currentPosition = realPositionIndex

                    val listener = target.listener
                    if (listener != null) {
                        val mapListener = listener as ListingMapListener
                        val adapterPosition = Factories.positionOf(mapListener)
                        // The listener is notified only when the map listener reports an adapter
                        // position and the adapter has an item there. Otherwise the notification
                        // is skipped without error.
                        if (adapterPosition != null) {
                            val adapter = mapListener.adapter
                            val selectedImage = adapter.itemAt(adapterPosition.toInt())
                            if (selectedImage != null) {
                                // adapterPosition selects the listing, and p1 passes the shown
                                // image index.
                                adapter.onItemShown.invoke(selectedImage, p1)
                            }
                        }
                    }
                    Unit
                }

            5 ->
                run {
                    p1 as View
                    // Whatever onChildClick returns becomes the result of invoke.
                    OverFlowLayout.onChildClick(target as OverFlowLayout, p1)
                }

            13 ->
                run {
                    p1 as U_2

                    val fragment = target as LocalityPickerFragment
                    val context = fragment.requireContext()
                    val tracking = Factories.tracker(context, DispatcherProvider())
                    // The config flags are read once, when the view model is created. A later
                    // config change does not reach a view model that already exists.
                    val drawAreaEnabled = AppComponents.config().isDrawAreaEnabled()
                    val metroEnabled = AppComponents.config().isMetroEnabled()
                    val searchOptions = SearchOptions(2, false)
                    val appFlagsProvider = AppComponents.provider.appFlagsProvider
                    val flagGroup = appFlagsProvider.second as DependencyGroup
                    val environmentFlags = EnvironmentFlags(flagGroup)
                    val dependencies = DependencyPair(searchOptions, environmentFlags)
                    val settings = LocalitySettings()
                    settings.drawAreaEnabled = drawAreaEnabled
                    settings.metroEnabled = metroEnabled
                    settings.dependencies = dependencies
                    val nearbyEnabled = AppComponents.config().isNearbyEnabled()
                    val accountRepository = Factories.accountRepository(context)
                    val contentResolver = context.contentResolver
                    val environment = Factories.trackingComposite(context, tracking)
                    val clientDetector = MetricsReporter(tracking)

                    LocalityPickerViewModel(
                        settings,
                        nearbyEnabled,
                        accountRepository,
                        contentResolver,
                        environment,
                        clientDetector,
                    )
                }

            21 ->
                run {
                    p1 as ImageRequestBuilder
                    p1.listener = ImageLoadListener(target as I1_2, 8)
                    Unit
                }

            22 ->
                run {
                    p1 as Triple<*, *, *>
                    // The triple holds the position, an id and a header. The position may be any
                    // Number and is truncated by toInt, so 3.9 becomes 3.
                    val position = (p1.first as Number).toInt()
                    val feedAdId = p1.second as String
                    val header = p1.third as String
                    // True only when the target set contains the id in the second slot.
                    val isPullToRefreshEnabled = (target as Set<*>).contains(feedAdId)
                    FilterItem(position, header, isPullToRefreshEnabled, ItemStyle.DEFAULT)
                }

            25 ->
                run {
                    p1 as U_2

                    val fragment = target as SignupFragment
                    val context = fragment.requireContext()
                    val entryPoint =
                        fragment.arguments?.let {
                            BundleExtensions.getParcelable(it, "entry_point", EntryPoint::class.java)
                        }
                    val json = DispatcherProvider()
                    val accountRepository = AccountInjection.accountRepository(context)
                    val profileDelegate = AccountInjection.profileDelegate(context)
                    p1["ENTRY_POINT_KEY"] = entryPoint
                    p1["key_enable_phone_registration_step"] = AppComponents.config().isPhoneRegistrationStepEnabled()
                    val socialUser =
                        fragment.arguments?.let {
                            BundleExtensions.getParcelable(it, "social_user", SocialUser::class.java)
                        }
                    val dependencies = DependencyGroup(accountRepository, profileDelegate, json, 4)
                    val phoneVerifier = MediaProviders.phoneVerifier(context)
                    SignupViewModel(p1, socialUser, dependencies, phoneVerifier, AppComponents.config())
                }

            26 ->
                run {
                    p1 as Ad
                    (target as CoworkingAdapter).onCoworkingClick.invoke(p1)
                    Unit
                }

            28 ->
                run {
                    p1 as U_2

                    val fragment = target as ContactAgencyFragment
                    val context = fragment.requireContext()
                    // Missing contact arguments, or a missing agency id, throw
                    // IllegalArgumentException before any view model is built.
                    val contactArguments =
                        fragment.arguments?.let { BundleExtensions.getParcelable(it, "contact_args", ContactArguments::class.java) }
                            ?: throw IllegalArgumentException("Invalid contact arguments")
                    val agencyId = contactArguments.agencyId ?: throw IllegalArgumentException("Invalid agency Id")
                    // The contact source is 2 when the device cannot place calls, and 4 otherwise.
                    // It is stored on the fragment first and then read back for the view model.
                    fragment.contactSource = if (!AppUtils.canPlaceCalls(context)) 2 else 4
                    val adIdFromList = fragment.getString(2131952639)
                    val advertiserContactSource = fragment.contactSource
                    val hub = ErrorReporting.createHub(context, DispatcherProvider())
                    ContactAgencyViewModel(
                        agencyId,
                        adIdFromList,
                        contactArguments,
                        ReportingClient(hub, 9),
                        advertiserContactSource,
                    )
                }

            else ->
                run {
                    // Reached by every kind outside 0 to 28, including negative ones, so such a
                    // kind needs a SuggestionAdapter target and an Int argument.
                    p1 as Int
                    (target as SuggestionAdapter).let {
                        it.onItemClick.invoke(it.getItem(p1))
                    }
                    Unit
                }
        }
}

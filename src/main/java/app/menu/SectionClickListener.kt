package app.menu

import adtracking.AdTrackers
import app.account.SaveProfileUseCase
import app.account.UserSyncSource
import app.helpers.AppUtils
import app.login.LogoutListener
import app.logging.AppLogger
import android.content.Intent
import android.os.Parcelable
import app.menu.items.BlacklistedAdsItem
import app.menu.items.MessagesItem
import app.menu.items.MyHomeItem
import app.menu.items.PropertyValuationsItem
import app.menu.items.PublishListingItem
import app.menu.items.RecentAdsItem
import app.menu.items.SavedAdsItem
import app.menu.items.SavedSearchesItem
import app.menu.items.SellHouseItem
import app.menu.items.ValuateHouseItem
import app.reset.ClearDataDependencies
import app.result.ResultHandler
import app.search.SearchRepository
import app.common.util.CountryCodes
import app.common.util.NetworkUtils
import config.BuildConfigWrapper
import country.CountryHelper
import factories.Factories
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.presentation.TabsActivity
import kotlinx.coroutines.Dispatchers
import managers.Managers
import providers.Providers
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

/**
 * The profile screen's callbacks on [fragment]. Kind 0 builds the screen's view model (the
 * initializer that ViewModelFactoryProducer kind 16 hands to FilterItemBase.obtain), with its
 * dependencies built as MainActivity builds its own, and is told when the profile is saved: the
 * profile is then loaded again. Kinds 1 and 2 are the clicks on the rows of the upper and lower
 * menu lists: a row opens the tab or flow of the main screen that shows it, the hidden listings
 * their own list, the row of the user's property valuations opens their list, the saved searches
 * the saved tab on its searches and the recently viewed listings their list.
 */
class SectionClickListener(private val fragment: ProfileFragment, private val kind: Int) : (Any?) -> Any?, ResultHandler {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> createViewModel()
        else -> {
            val destination = when (value) {
                is SavedAdsItem -> R.id.menu_tab_favorites
                is MessagesItem -> R.id.fragment_messaging_nav
                is PublishListingItem -> R.id.menu_tab_publish
                is ValuateHouseItem -> R.id.menu_tab_property_appraisal
                is MyHomeItem -> R.id.menu_tab_my_home
                is SellHouseItem -> R.id.menu_tab_sell
                else -> null
            }
            val host = fragment.activity as? MainActivity
            if (destination != null && host != null) {
                host.presenter.onNavigationItemSelected(destination)
            }
            // The hidden listings open in their own list screen (list type 2, the hidden ads).
            if (value is BlacklistedAdsItem) {
                fragment.startActivity(Intent(fragment.requireContext(), AdsListActivity::class.java).putExtra("arg_ads_list_type", 2))
            }
            // The user's valuations, which the menu counted: their list, as the menu's web pages open.
            if (value is PropertyValuationsItem) {
                fragment.flowCoordinator.onLoggedIn(NetworkUtils.userMenuParams)
            }
            // The saved searches: the saved tab on its searches, as the notifications' tooltip opens them.
            if (value is SavedSearchesItem) {
                host?.presenter?.openSavedWithEntryPoint(EntryPoint.Menu)
            }
            // The recently viewed listings: the searches' tabs screen on its listings, as the home
            // page opens it.
            if (value is RecentAdsItem) {
                fragment.startActivity(
                    Intent(fragment.requireContext(), TabsActivity::class.java)
                        .putExtra("extra_collection_type", 0)
                        .putExtra("extra_search_status", 2)
                        .putExtra("extra_toolbar_title", fragment.getString(R.string.menu_RecentAds))
                        .putExtra("extra_start_tab_position", 0)
                        .putExtra("entry_point", EntryPoint.Menu as Parcelable)
                )
            }
            Unit
        }
    }

    override fun onSaved() {
        fragment.viewModel.loadProfile()
    }

    private fun createViewModel(): ProfileViewModel {
        val activity = fragment.requireActivity()
        val context = activity.applicationContext
        val config = ServiceLocator.config()
        val userManager = Managers.userManager(context)
        val accountRepository = Managers.searchesManager(context)
        val configFlags = Providers.configFlags(activity)
        val userSync = UserSyncSource(
            config,
            userManager,
            context.contentResolver,
            Managers.propertyAccountManager(context),
            Factories.messagesManager(context),
            configFlags,
            ServiceLocator.createDataSourceList().filterIsInstance<LogoutListener>(),
            accountRepository,
            AdTrackers.create(context, BuildConfigWrapper()),
        )
        return ProfileViewModel(
            config,
            context.contentResolver,
            AnalyticsManager,
            configFlags,
            userManager,
            actionbar.ActionBarHelper.getProfileHelper(context),
            CountryHelper(context, 2),
            CountryCodes,
            CountryCodes,
            this,
            SearchRepository(userSync, Dispatchers.IO),
            SaveProfileUseCase(userSync),
            AppLogger,
            ClearDataDependencies(Dispatchers.IO, AppUtils.getMiveniaDb(context)),
        )
    }
}

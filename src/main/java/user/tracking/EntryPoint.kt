package user.tracking

import android.os.Parcel
import android.os.Parcelable

/**
 * The screen or element a user action started from, as sent with the analytics events and handed
 * between screens in intents and arguments (parcelled by its constant name).
 *
 * The screens that [AnalyticsValues.toScreenName] names keep the positions that its switch table
 * reads.
 */
enum class EntryPoint : Parcelable {
    Home,
    SavedAds,
    RecentListings,
    Hidden,
    RecentAds,
    AdDetail,
    AdDetailNavigation,
    AdDetailBanner,
    HiddenAds,
    AgencyAds,
    SearchResultsList,
    SearchResultsMap,
    Filters,
    SearchAdList,
    SaveSearch,
    UpdateSearch,
    EditSearch,
    SavedSearches,
    RecentSearches,
    Messaging,
    Homepage,
    RecentSearchesUpperfunnel,
    Message,
    MessagesList,
    Menu,
    Push,
    UserMenu,
    Onboarding,
    PublishAd,
    Logo,
    Banner,
    Deeplink,
    Apogeo,
    ObneVan,

    /** The ads suggested on an ad detail after a contact. */
    SuggestedAds;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntryPoint> = EntryPointCreator()
    }
}

package app.homepage

/*
 * The states of the home page's sections, as the view model gives them and HomeStateCollector
 * shows them: each section is loading, shows its items or is left out.
 */

/** The saved ads section: loading, or AdsListWithFlag with the ads. */
interface AdsListState

typealias SavedAdsState = AdsListState

data object SavedAdsLoading : AdsListState

/** The saved ads section before its ads were read. */
typealias AdsInitialState = SavedAdsLoading

/** The recent ads section: loading, or AdsWithFlag with the ads. */
interface AdsState

typealias RecentAdsState = AdsState

data object RecentAdsLoading : AdsState

/** The recent ads section before its ads were read. */
typealias SearchesInitialState = RecentAdsLoading

/** The section of the user's searches: loading, WithSearches, or empty. */
interface HomeSectionState

data object HomeSectionLoading : HomeSectionState

/** The user has no searches of this section; the section is left out. */
data object EmptyAds : HomeSectionState

/** The section of the user's saved searches: loading, SearchesWithFlag, or empty. */
interface SearchesState

data object SearchesLoading : SearchesState

/** The user has no saved searches; the section is left out. */
data object EmptySearches : SearchesState

/**
 * The suggested ads, shown in the last ads section when every other section is empty: loading,
 * the ads, or none.
 */
interface SuggestedAdsState

typealias LastAdsState = SuggestedAdsState

data object LastAdsLoading : SuggestedAdsState

/** The suggested ads before they were read. */
typealias EmptyInitialState = LastAdsLoading

/** The suggested ads, as cards. */
data class SuggestedAds(val ads: List<Any>) : SuggestedAdsState

typealias LastAdsShown = SuggestedAds

/** No ads are suggested: another section has items, or the search found none. */
data object NoSuggestedAds : SuggestedAdsState

/** A state of a section as the view model hands it out, read-only. */
typealias SectionFlow = flow.ReadOnlyFlow<Any?>

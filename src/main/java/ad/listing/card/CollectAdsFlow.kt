package ad.listing.card

suspend fun CollectAdsFlow(fragment: AdsListFragment) {
    // Suspends while collecting and forwards each list update to the fragment.
    fragment.sharedViewModel.adEvents.listUpdates.collect { fragment.onAdsListUpdate(it) }
}

package ad.listing.card

suspend fun CollectSavedFlow(fragment: AdsListFragment) {
    // Suspends while collecting and forwards each saved-state update to the fragment.
    fragment.sharedViewModel.adEvents.savedUpdates.collect { fragment.onSavedAdsUpdate(it) }
}

package ad.listing.card

suspend fun CollectSavedFlow(fragment: AdsListFragment) {
    // Suspends while collecting and shows an alert for each ad that can no longer be opened.
    fragment.sharedViewModel.stateHolder.alertEvents.collect(AdsListUpdateCollector(fragment, 11))
}

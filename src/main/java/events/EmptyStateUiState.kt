package events

/** Whether an advertiser is an agency or a private one. */
typealias EmptyStateUiState = AdvertiserType

package ad.detail.presenter2

/** Opens the conversation found for a contact of the ad: the same subscriber as [AdDetailSearchSubscriber]. */
typealias MessagingThreadCallback = AdDetailSearchSubscriber

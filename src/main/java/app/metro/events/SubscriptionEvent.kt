package app.metro.events

/** What the metro map tells the user about the subscription that its content needs. */
sealed interface SubscriptionEvent {

    /** The content needs a premium subscription. */
    data object SubscriptionPremium : SubscriptionEvent

    /** The content is shown on a trial. */
    data object SubscriptionTrial : SubscriptionEvent
}

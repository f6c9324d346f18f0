package reactive

/** What a subscription to a stream gives back, to stop it (RxJava's Subscription). */
typealias ContactCompanion = rx.Subscription

package reactive

/** What a stream asks for more values ([request]) under back-pressure (RxJava's Producer). */
typealias LongTaskScheduler = rx.Producer

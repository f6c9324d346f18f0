package rx

/** A single value for each subscriber: [reactive.ReactiveSource]. */
typealias ReactiveSource<T> = reactive.ReactiveSource<T>

package streams

import rx.Observable

/** A stream that ends at once without a value, which a dropped error is replaced by. */
val EmptySource: Observable<Any?> = Observable.empty()

package app.http.body

import reactive.ValueConsumer
import rx.Single

/** Singles whose value a [ValueConsumer] gives: on subscription it is handed the single's emitter. */
object Observables {

    /** A single that hands its emitter to [source], which gives it the value or the error. */
    fun create(source: ValueConsumer): Single<Any?> =
        Single.fromEmitter<Any?> { emitter -> source.accept(emitter) }
}

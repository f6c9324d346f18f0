package Nj

/**
 * Stands for the parent subscriber of RxJava 1's switching operators: [g] is the child that
 * receives the signals and [h] arbitrates the producer that serves it.
 */
class K_2(
    @JvmField val g: Ij.x_2,
    @JvmField val h: rx.internal.producers.ProducerArbiter,
)

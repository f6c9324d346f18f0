package reactive

/** Stands for RxJava's rx.Producer, under the name that the code uses. */
typealias Producer = rx.Producer

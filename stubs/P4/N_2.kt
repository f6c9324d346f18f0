package P4

/**
 * Stands for the Play services binder proxy of a cancellation callback; the members that the code
 * uses, the interface token parcel and the remote binder, are those of its base b5.a_2.
 */
typealias N_2 = b5.a_2

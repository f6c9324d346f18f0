package R4

/**
 * Stands for the Play services binder proxy of an identity service; the members that the code uses,
 * the interface descriptor and the remote binder, are those of its base b5.a_2.
 */
typealias a_2 = b5.a_2

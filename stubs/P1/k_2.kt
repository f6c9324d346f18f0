package P1

/**
 * Stands for the library loader that a loader factory of the code wraps; the code only hands it
 * on to that factory.
 */
class k_2

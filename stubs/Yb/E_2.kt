package Yb

/**
 * Stand-in for the listener type that a keyed listener registry of a library keeps in its lists;
 * the code only removes such listeners, by identity.
 */
interface E_2

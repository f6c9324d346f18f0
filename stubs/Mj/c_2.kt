package Mj

/** Stands for RxJava 1's rx.functions.Action, the common type of its actions. */
typealias c_2 = rx.functions.Action

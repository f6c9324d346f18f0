package Cj

/** Stands for Retrofit's retrofit2.Retrofit, under the minified name that the code uses. */
typealias T_2 = retrofit2.Retrofit

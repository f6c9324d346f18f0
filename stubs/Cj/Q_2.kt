package Cj

/** Stands for Retrofit's retrofit2.Response, under the minified name that the code uses. */
typealias Q_2<T> = retrofit2.Response<T>

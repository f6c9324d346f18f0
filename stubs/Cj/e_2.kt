package Cj

/** Stands for Retrofit's retrofit2.Call, under the minified name that the code uses. */
typealias e_2<T> = retrofit2.Call<T>

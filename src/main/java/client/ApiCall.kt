package client

/** A call of the app's REST services: Retrofit's. */
typealias ApiCall<T> = retrofit2.Call<T>

package app.http.rest

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import java.lang.reflect.Type

/**
 * Lets the REST interfaces return RxJava streams (Observable, Single, Completable): kind 1 runs
 * the call when the stream is subscribed, on the subscribing thread; kind 2 runs it
 * asynchronously on OkHttp's own threads.
 */
class CallAdapterFactory(private val kind: Int) : CallAdapter.Factory() {

    private val delegate: CallAdapter.Factory =
        if (kind == 1) RxJavaCallAdapterFactory.create() else RxJavaCallAdapterFactory.createAsync()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        delegate.get(returnType, annotations, retrofit)
}

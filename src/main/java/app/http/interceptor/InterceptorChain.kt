package app.http.interceptor

/** The chain an interceptor hands a request on through. */
typealias InterceptorChain = okhttp3.Interceptor.Chain

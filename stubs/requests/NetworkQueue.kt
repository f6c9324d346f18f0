package requests

import android.os.Handler
import android.os.Looper
import com.android.volley.Cache
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import java.util.concurrent.PriorityBlockingQueue

/**
 * Stands for Volley's RequestQueue with the parts that it keeps private: the queue of requests
 * that the cache may answer, the queue of those that go to the network, the cache and network that
 * serve them, the delivery of their responses on the main thread, and the threads that work the
 * queues ([cacheDispatcher] and four [dispatchers]).
 */
class NetworkQueue(@JvmField val cache: Cache, @JvmField val network: Network) {

    @JvmField
    val cacheQueue = PriorityBlockingQueue<Request<*>>()

    @JvmField
    val networkQueue = PriorityBlockingQueue<Request<*>>()

    @JvmField
    val delivery: ResponseDelivery = ExecutorDelivery(Handler(Looper.getMainLooper()))

    @JvmField
    var cacheDispatcher: CacheWorker? = null

    @JvmField
    val dispatchers = arrayOfNulls<NetworkWorker>(4)
}

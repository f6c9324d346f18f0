package requests

import com.android.volley.Cache
import com.android.volley.Network
import com.android.volley.NetworkDispatcher
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import java.util.concurrent.BlockingQueue

/**
 * Stands for Volley's NetworkDispatcher as the code drives it: setting [quitRequested] asks the
 * thread to stop, which it does once it is interrupted.
 */
class NetworkWorker(
    queue: BlockingQueue<Request<*>>,
    network: Network,
    cache: Cache,
    delivery: ResponseDelivery,
) : NetworkDispatcher(queue, network, cache, delivery) {

    var quitRequested: Boolean = false
        set(value) {
            field = value
            if (value) {
                quit()
            }
        }
}

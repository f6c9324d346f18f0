package a7

/**
 * Stands for a minified callback that is handed one value at a time: the frame time of each frame
 * (O1.a_2), or the install referrer details once they are read (TrackingDelegate).
 */
interface c_2 {

    fun v(value: Any?)
}

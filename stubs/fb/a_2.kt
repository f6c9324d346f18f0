// Stands for the flag check of the minified traces sampler: [y] tells whether every trace is kept;
// in the prompt role of TrackingDelegate, [h] tells whether the prompt may be shown.
package fb

interface a_2 {
    fun y(): Boolean

    fun h(): Boolean
}

// Stands for the flag check of the minified traces sampler: [y] tells whether every trace is kept.
package fb

interface a_2 {
    fun y(): Boolean
}

// Stands for the minified library interface that TaskDispatcher implements under this name: a
// curve over Float values, such as an animation's easing, [identity] mapping each value.
package app.dispatch

interface AdDetailPresenter {

    fun identity(value: Float): Float
}

package app.ui.holder

import android.animation.Animator

/** Keeps the animators that are running, so that they can be cancelled together. */
class AnimatorHolder {

    @JvmField
    val animators = ArrayList<Animator>()
}

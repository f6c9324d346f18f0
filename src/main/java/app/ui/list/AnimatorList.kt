package app.ui.list

import android.animation.Animator

/** The animators that one view has running. */
class AnimatorList : ArrayList<Animator>()

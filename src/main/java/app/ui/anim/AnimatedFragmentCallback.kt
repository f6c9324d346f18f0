package app.ui.anim

import androidx.core.view.MenuProvider

/**
 * A screen that puts its own items in the host activity's menu (the note screen: save and delete)
 * and handles their clicks.
 */
interface AnimatedFragmentCallback : MenuProvider

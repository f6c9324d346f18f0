package app.search.ui

import androidx.annotation.RawRes
import androidx.annotation.StringRes

/**
 * A feedback shown to the user after an action, such as a message sent or a search saved: its
 * animation, title and message.
 */
abstract class AdDetailPresenter(
    @RawRes val animationRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
)

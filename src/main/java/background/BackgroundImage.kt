package background

import android.app.Activity
import android.graphics.drawable.LayerDrawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import backgroundmode.BackgroundEndMode

/**
 * Draws the drawable [resId] as this activity's window background, placed as [endMode] says.
 * Called before the content is set, so the image shows while the screen is built.
 */
fun Activity.setBackgroundImage(@DrawableRes resId: Int, endMode: BackgroundEndMode) {
    val image = AppCompatResources.getDrawable(this, resId) ?: return
    val background = LayerDrawable(arrayOf(image))
    background.setLayerGravity(0, endMode.gravity)
    window.setBackgroundDrawable(background)
}

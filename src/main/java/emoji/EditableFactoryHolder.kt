package emoji

import android.text.Editable
import android.text.SpannableStringBuilder

/**
 * The editable factory of the text fields that show emoji: one shared [instance], made under
 * [lock]. [watcherClass] is the layout's change-watcher class, when the platform has it.
 */
class EditableFactoryHolder : Editable.Factory() {

    override fun newEditable(source: CharSequence): Editable = SpannableStringBuilder(source)

    companion object {

        @JvmField
        val lock = Any()

        @Volatile
        @JvmField
        var instance: Editable.Factory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}

/*
 * Provides a checkable text button for a RadioTextGroup that, once checked, stays checked until
 * another button takes over. A click checks it, and setChecked then unchecks the group's
 * previously checked view and records this id as the group's checkedId. It then passes the
 * matching RadioTextItem and its row to the FiltersAdapter2 selection callback, reached through
 * the owning RadioGroupView. The listener field must hold the RadioTextGroup itself, because
 * setChecked casts it to that type.
 */
package app.filters.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.graphics.drawable.DrawableCompat
import app.callback.CallbackHandler
import app.filters.ui.FiltersAdapter2
import app.model.RadioTextGroupRow
import app.model.RadioTextItem
import app.utils2.AppUtils
import io.sentry.android.core.internal.gestures.c_2
import it.mivenia.android.filters.presentation.widget.RadioTextGroup

class RadioTextButton(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : AppCompatCheckedTextView(context, attrs, defStyle) {

    private var checkedChangeListener: RadioTextCheckedChangeListener? = null

    private fun setIcon(item: Drawable?) {
        // A null drawable leaves the current icon as it is.
        if (item != null) {
            // Mutating first keeps the tint from reaching other users of the same drawable, and
            // tinting with the text colors makes the icon follow the checked color.
            item.mutate()
            DrawableCompat.setTintList(item, textColors)
            // The icon goes in the top slot, above the text.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                item,
                null,
                null
            )
        }
    }

    fun getOnRadioTextCheckedChangeListener(): RadioTextCheckedChangeListener? = checkedChangeListener

    override fun performClick(): Boolean {
        // Toggling first lets click listeners see the new checked state.
        toggle()
        val handledClick: Boolean = super.performClick()
        // The base click plays a sound only when a click listener ran, so the sound is played here
        // otherwise.
        if (!handledClick) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return handledClick
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        if (this.checkedChangeListener != null) {
            val group: RadioTextGroup = this.checkedChangeListener as RadioTextGroup
            // only one button of the group stays checked
            if (checked && id != group.checkedId) {
                // When the previous view is a RadioTextButton with the group as listener,
                // unchecking it runs its own setChecked, so its item is reported before checkedId
                // moves here.
                val checkedView: View? = group.findViewById(
                    group.checkedId
                )
                (checkedView as? Checkable)?.isChecked = false
                group.checkedId = id
            }
            // The selection callback runs on every call, for checks and unchecks alike, and is
            // skipped when the group or the RadioGroupView has no listener.
            group.onRadioTextCheckedChangeListener?.also { listener ->
                val binding: Any = (listener as c_2).b
                val self: RadioGroupView = binding as RadioGroupView
                self.checkedListener?.also { groupListener ->
                    val radioItem: RadioTextItem = self.itemsById.get(id)
                    val handler: CallbackHandler = groupListener as CallbackHandler
                    val adapter: FiltersAdapter2 = handler.target as FiltersAdapter2
                    adapter.onSelectionChange.invoke(handler.argument as RadioTextGroupRow, radioItem)
                }
            }
        }
    }

    fun setOnRadioTextCheckedChangeListener(listener: RadioTextCheckedChangeListener?) {
        this.checkedChangeListener = listener
    }

    override fun toggle() {
        // Only an unchecked button changes, so clicking the checked one keeps it checked.
        if (!isChecked) {
            this.isChecked = !super.isChecked()
        }
    }

    fun setIcon(resId: Int) {
        val drawable: Drawable? = AppUtils.getDrawableOrNull(context, resId)
        this.setIcon(drawable)
    }
}

/*
 * Tells DiffUtil how to compare registration steps: two steps count as the same item, and as
 * unchanged content, only when they are equal.
 */
package app.registration

import androidx.recyclerview.widget.DiffUtil
import auth.error.RegistrationStep

object ItemComparator : DiffUtil.ItemCallback<RegistrationStep>() {
    override fun areContentsTheSame(
        oldItem: RegistrationStep,
        newItem: RegistrationStep
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: RegistrationStep,
        newItem: RegistrationStep
    ): Boolean = oldItem == newItem
}

package it.mivenia.android.core.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * Views of the onboarding step that asks for the permission to notify: its title, description and
 * the button that asks. onboarding.ViewBindingFactory(1) finds them in the fragment's view.
 */
class OnBoardingStepNotificationBinding(
    private val rootView: ConstraintLayout,
    @JvmField val actionButton: MaterialButton,
    @JvmField val descriptionText: TextView,
    @JvmField val titleText: TextView,
) : ViewBinding {

    /** The button that moves the onboarding on: [actionButton]. */
    val nextButton: MaterialButton
        get() = actionButton

    override fun getRoot(): ConstraintLayout = rootView
}

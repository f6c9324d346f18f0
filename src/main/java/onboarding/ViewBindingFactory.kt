package onboarding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import android.widget.TextView
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.OnBoardingStepNotificationBinding

/**
 * Function object whose variant picks the job: 0 accepts a ViewBinding and returns Unit, and any
 * other value binds the notification step's views for a fragment. The bind path looks up the
 * button, description and title in turn and stops at the first one missing.
 */
class ViewBindingFactory(private val variant: Int) : Function1<Any?, Any?> {

     companion object {
         val INSTANCE = ViewBindingFactory(0)
     }

    override fun invoke(p0: Any?): Any? {

        when (variant) {
            0 -> {
                p0 as androidx.viewbinding.ViewBinding
                return Unit
            }
            else -> {

                val fragment = p0 as Fragment

                var view = fragment.requireView()

                // id always holds the last ID looked up, so after a miss it names the absent view;
                // for example, a missing descriptionText puts its resource name in the message.
                var id = R.id.actionButton

                val actionButton = W4.a_2.n(view, id) as MaterialButton?



                if (actionButton != null) {
                    id = R.id.descriptionText

                    val descriptionText = W4.a_2.n(view, id) as TextView?;

                    if (descriptionText != null) {
                        id = R.id.titleText

                        val titleText = W4.a_2.n(view, id) as TextView?;

                        if (titleText != null) {
                            // The root view must be a ConstraintLayout; any other root throws
                            // ClassCastException.
                            return OnBoardingStepNotificationBinding(view as ConstraintLayout, actionButton, descriptionText, titleText)
                        }
                    }
                }

                val name = view.resources.getResourceName(id)

                throw NullPointerException("Missing required view with ID: " + name)

            }
        }

    }
}

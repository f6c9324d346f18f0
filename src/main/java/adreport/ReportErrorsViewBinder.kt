/*
 * Turns a fragment's inflated view into a FragmentReportErrorsBinding by finding each required
 * child view by resource ID, failing at once when one is missing. One class serves two roles,
 * chosen by kind: kind 0 is a callback that only checks its argument's type, and any other kind
 * does the full bind. The fragment hands one of each to its binding delegate, taking the shared
 * kind-0 instance from the companion object.
 */
package adreport

import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.device.ListingHelper
import binding.MultiViewBinding
import com.google.android.material.appbar.MaterialToolbar
import homepage.FragmentReportErrorsBinding
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import stateview.StateViewBinding

// Kind 0 is the no-op callback for a destroyed binding, any other kind binds the fragment's view.
class ReportErrorsViewBinder(private val kind: Int) : (Any?) -> Any {
    /**
     * Typed as (Any?) -> Any so one class fits both callback shapes; each branch casts its
     * argument to the type it needs.
     */
    override fun invoke(fragment: Any?): Any {
        when (kind) {
            0 -> {
                // A non-FragmentReportErrorsBinding argument throws ClassCastException. Otherwise nothing is
                // done.
                fragment as FragmentReportErrorsBinding
                return Unit
            }
            else -> {
                val f = fragment as Fragment
                // requireView() throws IllegalStateException if the fragment has no view yet, so
                // this kind must run after the view is created.
                val rootView = f.requireView()

                val idBottomBar = 2131362200
                val bottomBarView = ListingHelper.findViewByIdDeep<android.view.View>(rootView, idBottomBar)
                // The bottom bar gets its own StateViewBinding. The fragment later reads its
                // primaryView as the send button and its secondaryView as the consent checkbox.
                val stateView = if (bottomBarView != null) StateViewBinding.bind(bottomBarView) else throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(idBottomBar)
                )

                // The root must be a RelativeLayout; any other root type throws
                // ClassCastException.
                val root = rootView as RelativeLayout
                val idContactInput = 2131362404
                // Every lookup follows the same rule: a missing ID throws NullPointerException
                // naming the resource, and a view of another class throws ClassCastException at
                // the nullable cast. The first lookup that fails stops the whole bind.
                val contactInputView = ListingHelper.findViewByIdDeep(rootView, idContactInput) as FormTextInputEditText?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idContactInput))

                val idContactInputLayout = 2131362405
                val contactInputLayoutView = ListingHelper.findViewByIdDeep(rootView, idContactInputLayout) as FormTextInputLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idContactInputLayout))

                val idErrorTypePicker = 2131362422
                val errorTypePickerView = ListingHelper.findViewByIdDeep(rootView, idErrorTypePicker) as AdErrorTypePicker?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idErrorTypePicker))

                val idMessageInput = 2131362777
                val messageInputView = ListingHelper.findViewByIdDeep(rootView, idMessageInput) as FormTextInputEditText?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idMessageInput))

                val idMessageInputLayout = 2131362780
                val messageInputLayoutView = ListingHelper.findViewByIdDeep(rootView, idMessageInputLayout) as FormTextInputLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idMessageInputLayout))

                val idTitleInput = 2131362829
                val titleInputView = ListingHelper.findViewByIdDeep(rootView, idTitleInput) as FormTextInputEditText?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idTitleInput))

                val idTitleInputLayout = 2131362830
                val titleInputLayoutView = ListingHelper.findViewByIdDeep(rootView, idTitleInputLayout) as FormTextInputLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idTitleInputLayout))

                val idScrollView = 2131363089
                val scrollViewView = ListingHelper.findViewByIdDeep(rootView, idScrollView) as NestedScrollView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idScrollView))

                val idToolbar = 2131363457
                val toolbarView = ListingHelper.findViewByIdDeep(rootView, idToolbar) as MaterialToolbar?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(idToolbar))

                // Arguments are positional. The three FormTextInputEditText views share one type,
                // as do the three FormTextInputLayout views, so swapping two of them still
                // compiles but wires the wrong field. For example, it would put the fragment's
                // email watcher on the title field.
                return FragmentReportErrorsBinding(
                    root,
                    stateView,
                    contactInputView,
                    contactInputLayoutView,
                    errorTypePickerView,
                    messageInputView,
                    messageInputLayoutView,
                    titleInputView,
                    titleInputLayoutView,
                    scrollViewView,
                    toolbarView
                )
            }
        }
    }

    companion object {
        @JvmField
        val ignorer: ReportErrorsViewBinder = ReportErrorsViewBinder(0)
    }
}

/*
 * Reacts to values from the registration view model's flows by changing the fragment and its
 * activity. With kind 0 it handles navigation events, finishing the activity with or without an OK
 * result. With any other kind it handles screen states: it installs the pager adapter once, moves
 * the pager to a page, shows the progress dialog and turns an error into an alert. The progress
 * dialog is fragment state shared by all branches: the loading state creates or reshows it, and
 * the finish and error branches dismiss it only while it is showing.
 */
package app.registration

import android.app.Activity
import app.common.util.AlertDialogBuilder
import auth.error.Failed
import auth.error.NetworkErrorMessage
import auth.error.ServerErrorMessage
import auth.error.UserDisabled
import app.main.events.ClearSearchAction
import app.main.events.FinishWithResultEvent
import app.main.events.UiEvent
import app.search.DialogClickListener
import app.util3.SdkUtils
import it.mivenia.android.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the fragment's flows: kind 0 handles [UiEvent] values,
 * any other kind handles the registration screen states.
 */
class EventSink(val fragment: RegistrationFragment, val kind: Int) :
    FlowCollector<Any> {
    /**
     * The value is cast to the type its kind expects, so a collector attached to the wrong flow
     * throws ClassCastException on its first value.
     */
    override suspend fun emit(event: Any) {
        when (kind) {
            0 -> {
                when (event as UiEvent) {
                    is FinishWithResultEvent -> {
                        // Dismisses only a dialog that exists and is showing, so a finish event
                        // that arrives without a prior loading state does not fail.
                        if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) {
                            fragment.progressDialog!!.dismiss()
                        }
                        val act = fragment.activity
                        // A detached fragment has no activity, and the event is then dropped.
                        if (act != null) {
                            act.setResult(Activity.RESULT_OK)
                            act.finish()
                        }
                    }

                    is ClearSearchAction -> {
                        val act = fragment.activity
                        if (act != null) {
                            // Finishes without setting a result, unlike the finish event above.
                            act.finish()
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                val event = event as ExpandableAdapter
                when (event) {
                    is AdTag -> {
                        val ads = event.pages
                        // The adapter is built only from the first AdTag. Later ones are ignored
                        // while an adapter exists.
                        if (fragment.pagerAdapter == null) {
                            fragment.pagerAdapter = RegistrationPagerAdapter(
                                fragment,
                                ads
                            )
                            fragment.binding.pager.adapter = fragment.pagerAdapter
                        }
                    }

                    is AdDetailResult -> {
                        // These four states only move the pager to the page they carry.
                        fragment.selectPage(event.page)
                    }

                    is ExpandableGroup -> {
                        fragment.selectPage(event.page)
                    }

                    is ConsentState -> {
                        fragment.selectPage(event.page)
                    }

                    is ReportViewModel -> {
                        fragment.selectPage(event.page)
                    }

                    is ContactCompanion -> {
                        if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) {
                            fragment.progressDialog!!.dismiss()
                        }
                        val error = event.error
                        val msg: String?
                        val listener: DialogClickListener?
                        if (error is Failed) {
                            // A Failed error shows its own message unless that message is null or
                            // empty, in which case the generic text is used.
                            msg =
                                if (error.message.isNullOrEmpty()) fragment.getString(R.string.generic_request_error) else error.message
                            listener = null
                        } else if (error is NetworkErrorMessage) {
                            msg = fragment.getString(R.string.errorcode_internet)
                            // Network and server errors attach a DialogClickListener of kind 2 to
                            // the OK button. The other errors pass null, so OK only closes the
                            // dialog.
                            listener = DialogClickListener(fragment, 2)
                        } else if (error is ServerErrorMessage) {
                            msg = fragment.getString(R.string.errorcode_connection)
                            listener = DialogClickListener(fragment, 2)
                        } else if (error is UserDisabled) {
                            msg = fragment.getString(R.string.contact_cc_user_disabled, error.contactEmail)
                            listener = null
                        } else {
                            msg = fragment.getString(R.string.generic_request_error)
                            listener = null
                        }
                        val ctx = fragment.context
                        if (ctx != null) {
                            val builder = AlertDialogBuilder(ctx)
                            // Network errors are shown without a title.
                            if (error !is NetworkErrorMessage) {
                                builder.setTitle(R.string.error)
                            }
                            builder.setMessage(msg)
                            builder.setPositiveButton(android.R.string.ok, listener)
                            builder.show()
                        }
                        // Runs even when there is no context and no dialog was shown.
                        fragment.viewModel.clearRegistrationError()
                    }

                    is MessagesFragment -> {
                        // The first loading state creates and stores the dialog, and later ones
                        // reuse it.
                        if (fragment.progressDialog == null) {
                            val pd = SdkUtils.createFragmentProgressDialog(fragment)
                            pd.setTitle(fragment.getString(R.string.please_wait))
                            pd.show()
                            fragment.progressDialog = pd
                        } else {
                            fragment.progressDialog!!.show()
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}

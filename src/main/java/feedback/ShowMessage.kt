package feedback

import android.support.v4.media.session.a_2
import androidx.fragment.app.Fragment
import app.search.ui.AdDetailPresenter

/** Shows the feedback [message] over [fragment], in a bottom sheet. */
fun showMessage(fragment: Fragment, message: AdDetailPresenter) {
    a_2.I(fragment, message)
}

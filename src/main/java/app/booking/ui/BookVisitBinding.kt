package app.booking.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import it.mivenia.android.R

/** The loading part of the booking screen: its [progressIndicator]. */
class BookingLoadingViews(val progressIndicator: View)

/**
 * The views of the booking screen, built in code: the loading indicator, and the content (hidden
 * until the options are loaded) with the meeting type toggle, the visit days and the time slots.
 */
class BookVisitBinding(context: Context) {

    val root = FrameLayout(context)

    val loadingView = BookingLoadingViews(
        CircularProgressIndicator(context).apply { isIndeterminate = true }
    )

    val contentContainer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
    }

    val firstMeetingTypeButton = MaterialButton(context).apply {
        id = View.generateViewId()
        setText(R.string.ad_detail_book_visit)
    }

    val secondMeetingTypeButton = MaterialButton(context).apply {
        id = View.generateViewId()
        setText(R.string.ad_detail_enter_remote_visit)
    }

    val meetingTypeToggle = MaterialButtonToggleGroup(context).apply {
        isSingleSelection = true
        isSelectionRequired = true
        addView(firstMeetingTypeButton)
        addView(secondMeetingTypeButton)
    }

    val datesList = RecyclerView(context)

    val slotsList = RecyclerView(context)

    init {
        contentContainer.addView(meetingTypeToggle)
        contentContainer.addView(datesList)
        contentContainer.addView(slotsList)
        root.addView(contentContainer)
        root.addView(
            loadingView.progressIndicator,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }
}

package app.booking.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.color.MaterialColors
import com.google.android.material.progressindicator.CircularProgressIndicator
import it.mivenia.android.R

/** The loading part of the booking screen: its [progressIndicator]. */
class BookingLoadingViews(val progressIndicator: View)

/**
 * The views of the booking screen, built in code: the loading indicator, and the content (hidden
 * until the options are loaded) with the meeting type toggle, the visit days, the time slots and
 * the button that requests the visit; over them, the container of the contact form.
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

    val sendButton = MaterialButton(context).apply {
        setText(R.string.book_visit_request)
    }

    /**
     * Where the booking's contact form opens (VisitEventCollector's navigation): over the booking,
     * on the window's background, shown while it holds the form.
     */
    val contactsBottomContainer = FrameLayout(context).apply {
        id = R.id.bookvisit_contactsBottomContainer
        isClickable = true
        setBackgroundColor(MaterialColors.getColor(context, android.R.attr.colorBackground, Color.WHITE))
        visibility = View.GONE
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                visibility = View.VISIBLE
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                if (childCount == 0 || (childCount == 1 && getChildAt(0) === child)) visibility = View.GONE
            }
        })
    }

    init {
        contentContainer.addView(meetingTypeToggle)
        contentContainer.addView(datesList)
        contentContainer.addView(slotsList, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        contentContainer.addView(sendButton)
        root.addView(contentContainer)
        root.addView(
            loadingView.progressIndicator,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
        root.addView(contactsBottomContainer)
    }
}

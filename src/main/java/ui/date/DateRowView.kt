/*
 * Builds a vertical date row from an inflated layout, wrapping its label and arrow row in a
 * binding that bindDate and hide use later.
 */
package ui.date

import ad.detail.presenter2.Hideable
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.device.ListingHelper
import binding.MultiViewBinding
import homepage.CheckableRowBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Displays a date row.
 *
 * Invoking [bindDate] updates the label with a formatted date string.
 */
class DateRowView(
    context: Context,
) : LinearLayout(context, null, 0), Hideable {

    /**
     * Holds the label as its primary view and the arrow row wrapper as its content view.
     */
    val binding: MultiViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_date_row, this)

        val labelId = R.id.date_row_label
        val arrowRowId = R.id.date_row_arrow
        val labelTv = ListingHelper.findViewByIdDeep(this, labelId) as TextView?
        val arrowRow = ListingHelper.findViewByIdDeep<android.view.View>(this, arrowRowId)

        // Fails fast, naming the first missing view (the label is checked before the arrow row),
        // so the binding only receives non-null views.
        if (labelTv == null || arrowRow == null) {
            val id = if (labelTv == null) labelId else arrowRowId
            val errorMessage = "Missing required view with ID: ${resources.getResourceName(id)}"
            throw NullPointerException(errorMessage)
        }
        binding = MultiViewBinding(
            this,
            labelTv,
            CheckableRowBinding(arrowRow, 0),
            2,
        )

        orientation = VERTICAL
    }

    /**
     * Binds the provided [date] to the label using the "dd/MM/yyyy" pattern.
     *
     * @param date The selected date to display.
     */
    fun bindDate(date: Date) {
        // A new formatter with the default locale is made on each call; day and month are
        // zero-padded, and the text is inserted into the suggested_search_day string.
        val parsedDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
        (binding.primaryView as TextView).text = resources.getString(R.string.suggested_search_day, parsedDate)
    }

    /**
     * Hides only the arrow row; the label stays visible.
     */
    override fun hide() {
        (binding.contentView as CheckableRowBinding).rootView.isVisible = false
    }
}

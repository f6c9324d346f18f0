/*
 * Shows a mortgage summary as labelled values, a donut chart that splits the price between the
 * loan and the deposit, and a request button. The constructor inflates the layout and styles the
 * chart once. After that, bindDetail fills in the labels and rebuilds the chart data and its
 * two-line center text on each call. Callers attach the button's click handler through
 * setOnRequestMortgageInfoClicked, and hide collapses only the separator row.
 */
package mortgage.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import extensions.dimenPixelSize
import homepage.MessagingItemBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import ad.detail.presenter2.Hideable
import spans.LinkResolver
import spans.LinkSpan
import spans.TextStyle2
import theme.defaultPadding
import theme.themeAttrOnPrimary
import theme.themeAttrOnSurface
import theme.themeAttrOutline
import theme.themeAttrText

class MortgageView constructor(
    context: Context
) : LinearLayout(context, null, 0), Hideable {

    private val binding: MessagingItemBinding

    /**
     * Kotlin runs initializers in declaration order, so the layout is inflated and the binding is
     * set before the second init block touches binding.pieChart.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_mortgage, this)
        binding = MessagingItemBinding.bind(this)
    }

    private val pieChartCenterTextSize: Int by dimenPixelSize(R.dimen.ad_mortgage_center_pie_text_size)

    init {
        orientation = VERTICAL

        val description = Description()
        description.text = ""

        binding.pieChart.apply {
            this.description = description
            setNoDataText("")
            setCenterTextSizePixels(pieChartCenterTextSize.toFloat())

            val backgroundColor = this.context.defaultPadding
            isDrawHoleEnabled = true
            setHoleColor(backgroundColor)
            setTransparentCircleColor(backgroundColor)
            // The hole takes 78% of the radius, which leaves a thin ring. A rotation of 270
            // degrees starts the first slice at the top.
            holeRadius = 78.0f
            setDrawCenterText(true)
            rotationAngle = 270f
            isRotationEnabled = false
            setHighlightPerTapEnabled(false)
        }
    }

    /**
     * A null detail returns at once, so the view keeps whatever it showed before.
     */
    fun bindDetail(detail: MortgageDetail?) {
        if (detail == null) {
            return
        }

        val deposit = detail.depositPercentage
        binding.depositLabel.text = "${context.getString(R.string.default_down_payment)} ($deposit%)"
        binding.loanLabel.text = "${context.getString(R.string.default_finance)} (${detail.loanPercentage}%)"
        binding.priceValue.text = detail.price
        binding.amountValue.text = detail.amount
        binding.durationValue.text = "${detail.duration} ${context.getString(R.string.suffix_years_unit)}"
        // The rate is passed as a format argument to the string resource, and a percent sign is
        // then appended after a space.
        binding.rateInfo.text = "${resources.getString(R.string.based_on_rate, detail.rate)} %"

        // The chart is rebuilt only when both percentages are non-empty; otherwise the earlier
        // chart stays. toFloat throws NumberFormatException on non-numeric text. For example, "80"
        // and "20" give slices of 80 and 20, drawn as 80% and 20% of the ring.
        if (detail.loanPercentage.isNotEmpty() && detail.depositPercentage.isNotEmpty()) {
            val text = detail.payment

            val loan = detail.loanPercentage.toFloat()
            val deposit = detail.depositPercentage.toFloat()
            val entries = listOf(
                PieEntry(loan, 0),
                PieEntry(deposit, 1)
            )

            val dataSet = PieDataSet(entries, "").apply {
                sliceSpace = 3f
                selectionShift = 5f
                // Colors go to the entries in order, so the loan slice gets the first color and
                // the deposit slice the second.
                setColors(listOf(context.themeAttrText, context.themeAttrOnSurface))
                setDrawValues(false)
            }
            val chartData = PieData(dataSet)

            // Center text: the payment on the first line, a caption below it
            val spannableContent = SpannableStringBuilder().apply {
                val promoSpannableTextColor = context.themeAttrOutline
                val promoSpannableForegroundColorSpan =
                    ForegroundColorSpan(promoSpannableTextColor)
                // Both starts are read before append, so each span covers exactly the appended
                // payment text, from 0 to its length.
                val promoSpannableStart = length
                val telephoneSpannable = LinkSpan(context,
                    LinkResolver(context, TextStyle2.TITLE), true)
                val telephoneSpannableStart = length
                append(text)
                setSpan(telephoneSpannable, telephoneSpannableStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(promoSpannableForegroundColorSpan, promoSpannableStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // The builder is copied into an immutable SpannedString before it is joined with the
            // caption.
            val applyCalculations = SpannedString(spannableContent);

            val calculateLabel = resources.getString(R.string.scrivi_a_costo_e_modalita);
            val spannableContent2 = SpannableStringBuilder().apply {
                val promoSpannableTextColor = context.themeAttrOnPrimary;
                val promoSpannableForegroundColorSpan =
                    ForegroundColorSpan(promoSpannableTextColor)
                val promoSpannableStart = length
                val telephoneSpannable =
                    LinkSpan(context, LinkResolver(context, TextStyle2.CAPTION), true)
                val telephoneSpannableStart = length

                append(calculateLabel)
                setSpan(
                    telephoneSpannable,
                    telephoneSpannableStart,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    promoSpannableForegroundColorSpan,
                    promoSpannableStart,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            val calculateLabel2 = SpannedString(spannableContent2);
            // TextUtils.concat keeps the spans of both parts, so the center shows the styled
            // payment, then a line break, then the styled caption.
            val centerText = TextUtils.concat(
                applyCalculations, "\n", calculateLabel2
            )

            binding.pieChart.apply {
                data = chartData
                setCenterText(centerText)
                legend.isEnabled = false
                // Clearing the highlight and invalidating makes the chart redraw with the new
                // data.
                highlightValues(null)
                invalidate()
            }
        }

        // The check is an exact string comparison: only "2" selects the manage label, and every
        // other value falls back to the request label.
        val requestStringId: Int = if (detail.widgetVersion == "2") {
            R.string.manage_mortgage
        } else {
            R.string.request_mortgage_info
        }
        binding.requestInfoButton.setText(requestStringId)
    }

    fun setOnRequestMortgageInfoClicked(listener: OnClickListener) {
        binding.requestInfoButton.setOnClickListener(listener)
    }

    /**
     * Only the separator's root view is set to GONE; the rest of this view stays visible.
     */
    override fun hide() {
        binding.separator.root.visibility = GONE
    }
}

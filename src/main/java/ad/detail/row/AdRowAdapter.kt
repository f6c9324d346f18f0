/*
 * Builds a new TableRow for each SearchParams item, with mode choosing between two styles;
 * convertView is never reused. Each row holds up to two equal-weight cells, a title and a
 * subtitle, each added only when its text is non-empty, and the weight sum equals the number of
 * cells. The spacing fields cache dimension lookups on first use for all later rows. Mode 0 styles
 * cells with the item's start and end values through applyTextStyle. Other modes use the
 * TABLE_CELL appearance and a secondary colour for the subtitle.
 */
package ad.detail.row

import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import app.rx.SearchUiUtils
import app.search.ui.SearchParams
import app.textstyle.TextStyle2
import app.support.AppUtils
import app.widget.DetailTextView

class AdRowAdapter(val mode: Int) : BaseTextAdapter() {

    /**
     * Pixel sizes cached from dimension resources; 0 means not yet loaded, so a resource that
     * resolves to 0 px is looked up again on every call.
     */
    var horizontalPadding = 0
    var lineSpacing = 0
    var verticalPadding = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                val context = parent.context
                // A null item gives an empty row with weight sum 0, still padded vertically.
                val item = items[position] as SearchParams?

                val row = TableRow(context)
                if (horizontalPadding == 0) {
                    horizontalPadding = context.resources.getDimensionPixelSize(2131165610)
                }

                if (verticalPadding == 0) {
                    verticalPadding = context.resources.getDimensionPixelSize(2131165612)
                }

                if (lineSpacing == 0) {
                    lineSpacing = context.resources.getDimensionPixelSize(2131165429)
                }

                // columnCount counts the cells added; with both title and subtitle it is 2, so
                // each cell's weight of 1 takes half the row.
                var columnCount: Int
                val title = item?.title
                if (item != null && SearchUiUtils.isNotNullOrEmpty(title)) {
                    val titleView = DetailTextView(context, null)
                    titleView.setTextColor(AppUtils.getThemeAttrOnPrimary(context))
                    titleView.setText(title)
                    titleView.setLineSpacing(lineSpacing.toFloat(), 1f)
                    // Width 0 with weight 1 lets the TableRow split its width by weight rather
                    // than by text length.
                    titleView.setLayoutParams(TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f))
                    // Only the right padding is replaced, to separate the title from the subtitle;
                    // the other sides keep the view's own padding.
                    titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
                            horizontalPadding, titleView.getPaddingBottom())
                    // startValue styles the title; endValue styles the subtitle below.
                    BaseTextAdapter.applyTextStyle(titleView, item.startValue)

                    row.addView(titleView)
                    columnCount = 1
                } else {
                    columnCount = 0
                }

                // The subtitle is checked on its own, so a row can hold only a subtitle when the
                // title is empty.
                if (item != null) {
                    val subtitle = item.subtitle
                    if (SearchUiUtils.isNotNullOrEmpty(subtitle)) {
                        val subtitleView = DetailTextView(context, null)
                        subtitleView.setLineSpacing(lineSpacing.toFloat(), 1f)
                        subtitleView.setLayoutParams(TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f))
                        // Only mode 0 makes the subtitle non-clickable; the other mode keeps
                        // DetailTextView's default.
                        subtitleView.setClickable(false)
                        subtitleView.setText(subtitle)
                        BaseTextAdapter.applyTextStyle(subtitleView, item.endValue)
                        columnCount++
                        row.addView(subtitleView)
                    }
                }

                row.setWeightSum(columnCount.toFloat())
                // The same vertical padding goes above and below, while left and right keep the
                // row's existing values.
                row.setPadding(row.getPaddingLeft(), verticalPadding, row.getPaddingRight(),
                        verticalPadding)
                return row
            }
            else -> {
                val context = parent.context
                val item = items[position] as SearchParams?

                val row = TableRow(context)
                if (horizontalPadding == 0) {
                    horizontalPadding = context.resources.getDimensionPixelSize(2131165610)
                }

                if (verticalPadding == 0) {
                    // This mode reads vertical padding from a different dimension than mode 0,
                    // while horizontal padding and line spacing use the same resources.
                    verticalPadding = context.resources.getDimensionPixelSize(2131165493)
                }

                if (lineSpacing == 0) {
                    lineSpacing = context.resources.getDimensionPixelSize(2131165429)
                }

                val style = TextStyle2.TABLE_CELL
                var columnCount: Int
                val title = item?.title
                if (item != null && SearchUiUtils.isNotNullOrEmpty(title)) {
                    val titleView = DetailTextView(context, null)
                    titleView.setText(title)
                    // setTextAppearance runs before setTextColor, so the explicit colour replaces
                    // any colour from the appearance.
                    titleView.setTextAppearance(AppUtils.resolveTextStyleColor(context, style))
                    titleView.setTextColor(AppUtils.getThemeAttrOnPrimary(context))
                    titleView.setLineSpacing(lineSpacing.toFloat(), 1f)
                    titleView.setLayoutParams(TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f))
                    titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
                            horizontalPadding, titleView.getPaddingBottom())

                    row.addView(titleView)
                    columnCount = 1
                } else {
                    columnCount = 0
                }

                if (item != null) {
                    val subtitle = item.subtitle
                    if (SearchUiUtils.isNotNullOrEmpty(subtitle)) {
                        val subtitleView = DetailTextView(context, null)
                        subtitleView.setText(subtitle)
                        subtitleView.setTextAppearance(AppUtils.resolveTextStyleColor(context, style))
                        // The subtitle takes the theme's secondary text colour, resolved through
                        // the view, while the title uses the on-primary colour.
                        subtitleView.setTextColor(com.google.android.material.color.MaterialColors.getColor(subtitleView, android.R.attr.textColorSecondary))
                        subtitleView.setLineSpacing(lineSpacing.toFloat(), 1f)
                        subtitleView.setLayoutParams(TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f))
                        columnCount++
                        row.addView(subtitleView)
                    }
                }

                row.setWeightSum(columnCount.toFloat())
                row.setPadding(row.getPaddingLeft(), verticalPadding, row.getPaddingRight(),
                        verticalPadding)
                return row
            }
        }
    }
}

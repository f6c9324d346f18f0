package adreport

import report.ReportingUserEdit
import report.ThreadStatusFallback

// Variant 0 builds a text field state; the other variant maps the text to a reporting user state.
internal class EmailFieldMapper(
    private val variant: Int
) : suspend (String, Boolean) -> Any {
    /**
     * Results are untyped, so callers must cast; any non-zero variant with an error discards the
     * text.
     */
    override suspend operator fun invoke(text:String,isError:Boolean): Any {
        return when (variant) {
            0 -> TextFieldUiState(text, isError)
            else -> if (isError) ThreadStatusFallback.instance else ReportingUserEdit(text)
        }
    }
}

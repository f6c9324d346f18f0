/*
 * Material chip that shows a pluralized count label and an icon chosen by a numeric type code.
 * setTypeAndCount sets the tag, text and icon from one type and count. It also accumulates every
 * count passed in into filesCount.
 */
package app.search.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;

import kotlin.Pair;

import androidx.appcompat.content.res.AppCompatResources;

public final class FilterChip extends Chip {
    public int filesCount;

    public FilterChip(Context context) {
        super(context, null, 2130968837);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        onChipDrawableSizeChange();
    }

    public final int getFilesCount() {
        return this.filesCount;
    }

    public final void setTypeAndCount(int type, int count) {
        // Adds rather than replaces. Calling with counts 2 and then 3 leaves filesCount at 5,
        // while the text shows only 3.
        this.filesCount += count;
        setTag(Integer.valueOf(type));
        // Types 101, 102 and 103 each select their own icon and plurals resource; any other type
        // yields resource ids 0 and 0.
        Pair pair = type != 101 ? type != 102 ? type != 103 ?
                new Pair(0, 0) : new Pair(Integer.valueOf(2131231062), Integer.valueOf(2131820566)) :
                new Pair(Integer.valueOf(2131231243), Integer.valueOf(2131820568)) :
                new Pair(Integer.valueOf(2131231132),
                        Integer.valueOf(2131820567));
        int iconRes = ((Number) pair.getFirst()).intValue();
        int pluralRes = ((Number) pair.getSecond()).intValue();
        // The count is used both to pick the plural form and as the format argument.
        setText(getContext().getResources().getQuantityString(pluralRes, count, Integer.valueOf(count)));
        setChipIcon(AppCompatResources.getDrawable(getContext(), iconRes));
    }
}

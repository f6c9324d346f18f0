/*
 * Turns a positive room count into text that names the brand, followed by a plural-aware room
 * count; a zero, negative or null count gives null.
 */
package obnevan;

import android.content.res.Resources;

import app.text.UrlUtils;

import gr.spitogatos.android.R;

import it.mivenia.android.domain.ServiceLocator;

public final class RoomCountFormatter {

    public final Resources resources;

    public RoomCountFormatter(Resources resources) {
        this.resources = resources;
    }

    public final String format(Integer num) {
        String str = null;
        // The inner conditional turns non-positive values into null, so 0 or -2 fall through to
        // the null return, while 3 builds the agency line, a space and the n_rooms plural for 3.
        if (num != null && ((num.intValue() > 0 ? num : null) != null)) {
            String appName = ServiceLocator.getConfig().getBrandName();
            return UrlUtils.join(this.resources.getString(R.string.agency_room_count_for, appName), " ", this.resources.getQuantityString(R.plurals.n_rooms, num.intValue(), num));
        }
        return str;
    }
}

/*
 * Holds final references to a title, a subtitle and start and end MapOptions, assigned in that
 * order from the constructor's four arguments.
 */
package app.search.ui;

import app.ui.anim.MapOptions;

public class SearchParams {
    public final MapOptions endValue;
    public final MapOptions startValue;
    public final String subtitle;
    public final String title;

    public SearchParams(String str, String str2, MapOptions mapOptions, MapOptions mapOptions2) {
        this.title = str;
        this.subtitle = str2;
        this.startValue = mapOptions;
        this.endValue = mapOptions2;
    }
}

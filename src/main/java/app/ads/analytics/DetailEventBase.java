/*
 * Abstract AnalyticsEvent base that turns singleton marker objects into the category, action and
 * label strings its parent takes. One constructor maps ListMode or SearchMode to the category and
 * a source marker to the action, with the fixed label Ad. Another fixes Detail and Clicked and
 * maps an action marker to the label, and the third passes strings through. The static mappers run
 * inside the super call, so an unmatched marker throws NoWhenBranchMatchedException and no event
 * is built.
 */
package app.ads.analytics;

import app.helpers.AppUtils;
import app.helpers.BaseGeoManager;
import app.helpers.CoroutineUtils;
import app.item.AnalyticsEvent;
import kotlin.NoWhenBranchMatchedException;

public abstract class DetailEventBase extends AnalyticsEvent {

    public DetailEventBase(
            final AppUtils type,
            final CoroutineUtils source
    ) {
        super(
                typeLabel(type),
                sourceLabel(source),
                "Ad"
        );
    }

    public DetailEventBase(
            final BaseGeoManager action
    ) {
        super(
                "Detail",
                "Clicked",
                actionLabel(action)
        );
    }

    public DetailEventBase(
            final String category,
            final String action,
            final String label
    ) {
        super(
                category,
                action,
                label
        );
    }

    /**
     * Matches with equals against each singleton, so any ListMode instance yields List; for
     * example SearchMode.INSTANCE yields Search.
     */
    private static String typeLabel(
            final AppUtils type
    ) {
        if (type.equals(ListMode.INSTANCE)) {
            return "List";
        }

        if (type.equals(SearchMode.INSTANCE)) {
            return "Search";
        }

        throw new NoWhenBranchMatchedException();
    }

    /**
     * Example: DisabledAvailability.INSTANCE maps to Hidden, which is how ListHiddenAdEvent gets
     * its action; a null source throws NullPointerException.
     */
    private static String sourceLabel(
            final CoroutineUtils source
    ) {
        if (source.equals(ClickListener.INSTANCE)) {
            return "Saved";
        }

        if (source.equals(DisabledAvailability.INSTANCE)) {
            return "Hidden";
        }

        if (source.equals(FilterSource.INSTANCE)) {
            return "Unsaved";
        }

        if (source.equals(AdDetailContract.INSTANCE)) {
            return "Restored";
        }

        throw new NoWhenBranchMatchedException();
    }

    private static String actionLabel(
            final BaseGeoManager action
    ) {
        final DetailMode mode = DetailMode.INSTANCE;

        if (!mode.equals(DetailMode.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
        }

        if (action.equals(SaveAction.INSTANCE)) {
            return "Save";
        }

        if (action.equals(HideAction.INSTANCE)) {
            return "Hide";
        }

        if (action.equals(RestoreAction.INSTANCE)) {
            return "Restore";
        }

        if (action.equals(UnsaveAction.INSTANCE)) {
            return "Unsave";
        }

        throw new NoWhenBranchMatchedException();
    }
}

/*
 * Hands a screen and the builder of its view model to FilterItemBase.obtain and returns what that
 * call gives. Each instance is a Function0, so one class serves as the lazy of many screens, and
 * kind picks the screen's class. Kind 0 is the agency screen; the other kinds cover search, login,
 * map, drawing and onboarding screens. The constructor only stores its three values, and invoke()
 * casts them to the types of its branch. A mismatched pair is therefore only found when the value
 * is asked for.
 */
package obnevan;

import app.account.SwitchLambda;
import app.locality.search.LocalitySearchFragment;
import app.locality.search.SearchModeFragment;
import app.homepage.HomePageFragment;
import app.homepage.HomeFragmentLambda;
import app.map.search2.FilterItemBase;
import app.search.SearchesListFragment;
import app.editsearch.EditSearchFragment;
import app.editsearch.EditSearchAlertsLambda;
import search.results2.SearchResultsHandler;
import search.results2.SearchResultsFragment;
import app.login.recover.RecoverPasswordLambda;
import ad.detail.presenter.AgencyMapFragment;
import ad.detail.ui.KeyFeaturesFragment;
import picker.PickerFragment;
import picker.SecondaryPickerFragment;
import recovery.RecoverPasswordFragment;
import app.menu.SectionClickListener;
import app.menu.ProfileFragment;
import app.search.FilterStateFunction;
import app.search.CheckboxGroupBottomSheet;
import app.coroutines.NoteFragment;
import app.registration.RegistrationFragment;
import app.savesearch.SaveSearchHandler;
import app.savesearch.SaveSearchFragment;
import app.search.edit.EditSearchActionHandler;
import app.search.edit.CreateOrUpdateSearchFragment;
import app.address.search.SearchLocationHandler;
import app.booking.ui.BookVisitFragment;
import app.drawing.MultiLambda;
import app.drawing.DrawOnMapFragment;
import app.map3.DrawAroundPointFragment;

import it.mivenia.android.deeplink.presentation.DeeplinkActivity;
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity;
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity;
import it.mivenia.android.onboarding.presentation.OnBoardingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationLoader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

import app.util.CollectionUtils;
import app.util.ListUtils;

// Shared lazy provider; the kind selects which value is built from the target and argument.
public final class ViewModelFactoryProducer implements Function0 {

    /**
     * Selects the branch in invoke(). Kinds 0 to 28, but for 3, 11, 12 and 15, are explicit, and any
     * other value takes the default branch.
     */
    public final int kind;

    /**
     * Cast to a different type in each branch. A target that does not fit its kind fails with
     * ClassCastException only when invoke() runs, not at construction.
     */
    public final Object target;

    /**
     * Cast per kind like target: the builder of the view model of the target screen.
     */
    public final Object argument;

    /**
     * The order is kind, target, argument, and nothing is checked here. The caller must pair each
     * kind with the screen class and builder type that its branch casts to.
     */
    public ViewModelFactoryProducer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * The explicit cases and the default all make the same call and differ only in their casts.
     * The result is returned as a plain Object, since Function0 is used raw.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached here: every invoke() runs its branch again and builds a fresh value.
        switch (this.kind) {
            // Only this branch does not pass the argument as it is. It wraps the ObneVanAction in
            // a lambda that ignores its extras parameter and calls create() each time
            // FilterItemBase invokes it.
            case 0:
                // Most kinds call FilterItemBase.obtain with the target first, null second and the
                // argument third.
                return FilterItemBase.obtain((ObneVanFragment) this.target, null, extras -> ((ObneVanAction) this.argument).create());
            // SwitchLambda is the builder type for most kinds: 1, 4 to 10, 18, 19, 21 and 26. The
            // same kind of builder can therefore serve screens of unrelated classes.
            case 1:
                return FilterItemBase.obtain((KeyFeaturesFragment) this.target, null, (SwitchLambda) this.argument);
            case 2:
                // Kinds 2 and 14 cast to the same RecoverPasswordFragment and
                // RecoverPasswordLambda. Given the same pair, either kind builds the same value.
                return FilterItemBase.obtain((RecoverPasswordFragment) this.target, null, (RecoverPasswordLambda) this.argument);
            case 4:
                return FilterItemBase.obtain((AgencyMapFragment) this.target, null, (SwitchLambda) this.argument);
            case 5:
                // Targets are not only fragments. Kinds 5, 8 and 24 and the default branch cast to
                // activities, and kind 17 casts to a bottom sheet.
                return FilterItemBase.obtain((DeeplinkActivity) this.target, null, (SwitchLambda) this.argument);
            case 6:
                return FilterItemBase.obtain((LocalitySearchFragment) this.target, null, (SwitchLambda) this.argument);
            case 7:
                return FilterItemBase.obtain((SearchModeFragment) this.target, null, (SwitchLambda) this.argument);
            case 8:
                return FilterItemBase.obtain((SelectLocalityActivity) this.target, null, (SwitchLambda) this.argument);
            case 9:
                return FilterItemBase.obtain((SecondaryPickerFragment) this.target, null, (SwitchLambda) this.argument);
            case 10:
                return FilterItemBase.obtain((PickerFragment) this.target, null, (SwitchLambda) this.argument);
            // Here and in kinds 16, 17, 20 and 22 to 25, the builder has a type of its own rather
            // than SwitchLambda. The argument must match that type, or the cast fails when
            // invoke() runs.
            case 13:
                return FilterItemBase.obtain((HomePageFragment) this.target, null, (HomeFragmentLambda) this.argument);
            case 14:
                // This branch is the same as the one for kind 2.
                return FilterItemBase.obtain((RecoverPasswordFragment) this.target, null, (RecoverPasswordLambda) this.argument);
            case 16:
                return FilterItemBase.obtain((ProfileFragment) this.target, null, (SectionClickListener) this.argument);
            case 17:
                return FilterItemBase.obtain((CheckboxGroupBottomSheet) this.target, null, (FilterStateFunction) this.argument);
            case 18:
                return FilterItemBase.obtain((SearchesListFragment) this.target, null, (SwitchLambda) this.argument);
            case 19:
                return FilterItemBase.obtain((NoteFragment) this.target, null, (SwitchLambda) this.argument);
            case 20:
                return FilterItemBase.obtain((EditSearchFragment) this.target, null, (EditSearchAlertsLambda) this.argument);
            case 21:
                return FilterItemBase.obtain((RegistrationFragment) this.target, null, (SwitchLambda) this.argument);
            case 22:
                return FilterItemBase.obtain((SaveSearchFragment) this.target, null, (SaveSearchHandler) this.argument);
            case 23:
                return FilterItemBase.obtain((CreateOrUpdateSearchFragment) this.target, null, (EditSearchActionHandler) this.argument);
            // The target here is an activity that searches a location on the map. Its builder is a
            // SearchLocationHandler.
            case 24:
                return FilterItemBase.obtain((SearchLocationOnMapActivity) this.target, null, (SearchLocationHandler) this.argument);
            case 25:
                return FilterItemBase.obtain((SearchResultsFragment) this.target, null, (SearchResultsHandler) this.argument);
            case 26:
                return FilterItemBase.obtain((BookVisitFragment) this.target, null, (SwitchLambda) this.argument);
            // Kinds 27 and 28 share MultiLambda with the default branch. A drawing screen built
            // with an unknown kind still fails, because the default casts the target to
            // OnBoardingActivity.
            case 27:
                return FilterItemBase.obtain((DrawOnMapFragment) this.target, null, (MultiLambda) this.argument);
            case 28:
                return FilterItemBase.obtain((DrawAroundPointFragment) this.target, null, (MultiLambda) this.argument);
            default:
                // Unknown kinds land here too, so an out-of-range kind fails the cast unless
                // target is an OnBoardingActivity.
                return FilterItemBase.obtain((OnBoardingActivity) this.target, null, (MultiLambda) this.argument);
        }
    }
}

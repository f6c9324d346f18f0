/*
 * Builds one of thirty values on demand, chosen by the kind number fixed at construction: the
 * shared Gson and config objects, bracket regexes, a geocoding API client, a sort option list,
 * filter setting maps and groups, and enum descriptors for message statuses. invoke() keeps no
 * result of its own, so the cases that construct objects make a new one on every call. Every
 * failure inside the switch, including the deliberate throws, leaves through sneakyThrow with its
 * original type, even though invoke() declares no exceptions.
 */
package app.locality.mapping;

import app.account.LazyViewModelProvider;
import app.ad2.SortItem;
import app.ad2.SortMapping;
import app.common.util.AppConfigHolder;
import app.common.util.MeasureHelper;
import app.common.util.NetworkUtils;
import app.filter.FilterGroup;
import filter.FilterKeyUnit;
import app.geocoder.api.GeocoderApi;
import app.http.body.BodyHelper;
import lazy.LazyValue;
import app.module.AppModule;
import app.module.AppModuleCompanion;
import app.network.converters.ScalarTypeConverterFactory;
import app.network.json.JsonConverterFactory;
import app.plugin.PluginHelpers;
import app.util.ArrayUtilsKt;
import app.util.AppDefaults;
import app.util.ListUtils;
import app.util.CollectionUtils;
import app.util.MapCapacity;

import com.google.gson.Gson;

import filter.Setting;

import user.tracking.AnalyticsManager;

import gr.spitogatos.android.R;
import gr.spitogatos.android.SpitogatosApplication;

import it.mivenia.android.domain.ServiceLocator;
import it.mivenia.android.messaging.data.model.MessageStatus;
import it.mivenia.android.messaging.data.model.MessageThreadStatusType;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

// Shared lazy provider; the kind selects which singleton value is built.
public final class SingletonProvider implements Function0 {

    /**
     * Picks the branch in invoke(). Values 0 to 28 select their own case, and every other value,
     * negative ones included, falls to the message-thread status descriptor.
     */
    public final int kind;

    public SingletonProvider(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The try covers the whole switch so that the checked exceptions from kinds 19 to 21 can
        // be thrown from a method that declares none.
        try {
            switch (this.kind) {
                case 0:
                    return ServiceLocator.getGson();
                // Captures the text between square brackets, matching lazily, so "[a][b]" gives
                // two matches whose groups are "a" and "b", and "[]" matches with an empty group.
                // Case 17 builds the same pattern.
                case 1:
                    return new Regex("\\[(.*?)]");
                // Matches the bracketed text without the brackets, using a lookbehind and a
                // lookahead, so "[a][b]" yields "a" and "b". Because .+? needs at least one
                // character, "[]" gives no match here, unlike kind 1. Case 18 repeats this
                // pattern.
                case 2:
                    return new Regex("(?<=\\[).+?(?=])");
                case 3:
                    // Assembles a GeocoderApi client. The HTTP client and the mobile base URL come
                    // from shared config, and the converter list receives two scalar factories
                    // before the JSON factory built on the shared Gson. The cast requires
                    // converterFactories to be an ArrayList; otherwise a ClassCastException leaves
                    // through sneakyThrow.
                    LazyViewModelProvider lazyViewModelProvider = new LazyViewModelProvider(1);
                    lazyViewModelProvider.client = NetworkUtils.instance.getHttpClient();
                    lazyViewModelProvider.baseUrl(ServiceLocator.getConfig().getMobileBaseUrl());
                    ArrayList converterFactories = (ArrayList) lazyViewModelProvider.converterFactories;
                    converterFactories.add(ScalarTypeConverterFactory.PRIMARY);
                    converterFactories.add(ScalarTypeConverterFactory.FALLBACK);
                    converterFactories.add(new JsonConverterFactory(ServiceLocator.getGson()));
                    return lazyViewModelProvider.build().create(GeocoderApi.class);
                case 4:
                    // Returns a new Calendar set to the current time in the default time zone and
                    // locale at the moment of the call.
                    return Calendar.getInstance();
                case 5:
                    return AppDefaults.INSTANCE;
                case 6:
                    return new BodyHelper();
                case 7:
                    // Kind 7 yields null, so any caller using it must accept a null value.
                    return null;
                case 8:
                    return Unit.INSTANCE;
                case 9:
                    AppModuleCompanion companion = AppModule.Companion;
                    return AnalyticsManager.INSTANCE;
                case 10:
                    LazyValue lazyValue = SpitogatosApplication.instance;
                    // Builds seven sort options, keyed OF0 to OF6. OF0 has no first mapping and
                    // orders by lastview_timestamp DESC. The others form descending and ascending
                    // pairs for price, surface and remote_timestamp, with the third argument set
                    // to 1 on the descending entries and 2 on the ascending ones.
                    return ArrayUtilsKt.asList(new SortItem[]{new SortItem(R.string.SORTING_SELECT_LABEL, "OF0", 0, null, new SortMapping("lastview_timestamp", "DESC"), 24), new SortItem(R.string.SORTING_PRICE_HIGH, "OF1", 1, new SortMapping("p", "d"), new SortMapping("price", "DESC"), 8), new SortItem(R.string.SORTING_SIZE_HIGH, "OF2", 1, new SortMapping("s", "d"), new SortMapping("surface", "DESC"), 8), new SortItem(R.string.SORTING_DATE_NEW, "OF3", 1, new SortMapping("d", "d"), new SortMapping("remote_timestamp", "DESC"), 8), new SortItem(R.string.SORTING_PRICE_LOW, "OF4", 2, new SortMapping("p", "a"), new SortMapping("price", "ASC"), 8), new SortItem(R.string.SORTING_SIZE_LOW, "OF5", 2, new SortMapping("s", "a"), new SortMapping("surface", "ASC"), 8), new SortItem(R.string.SORTING_DATE_LAD, "OF6", 2, new SortMapping("d", "a"), new SortMapping("remote_timestamp", "ASC"), 8)});
                case 11:
                    return MeasureHelper.getMeasureSystem();
                case 12:
                    return MeasureHelper.getMeasureLabel();
                case 13:
                    // Case 13 returns the holder's config. Case 14 returns the value its config
                    // state holds at the moment of the call.
                    AppConfigHolder holder = AppConfigHolder.INSTANCE;
                    return AppConfigHolder.getConfig();
                case 14:
                    AppConfigHolder holder2 = AppConfigHolder.INSTANCE;
                    return AppConfigHolder.getConfigState().getValue();
                case 15:
                    // Layout resource ids are returned boxed as Integer because invoke() returns
                    // Object.
                    return Integer.valueOf(R.layout.item_appointment_schedule);
                case 16:
                    return Integer.valueOf(R.layout.item_appointment_timeslot_card);
                case 17:
                    return new Regex("\\[(.*?)]");
                case 18:
                    return new Regex("(?<=\\[).+?(?=])");
                case 19:
                    // Kinds 19 to 21 produce no value: each call throws a checked Exception, and
                    // the caller receives it through sneakyThrow.
                    throw new Exception("OpusColors not provided");
                case 20:
                    throw new Exception("OpusShapes not provided");
                case 21:
                    throw new Exception("OpusTypography not provided");
                case 22:
                    // Builds a map from setting id to setting, in the order getAll yields them,
                    // but only after checking that no two settings share an id. For example, ids
                    // a, b, a give 2 distinct ids against 3 settings, so an
                    // IllegalArgumentException is thrown rather than letting the later setting
                    // silently replace the earlier one in the map.
                    FilterKeyUnit filterKeyUnit = FilterKeyUnit.INSTANCE;
                    Iterable<Setting> all = filterKeyUnit.getAll();
                    ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(all, 10));
                    for (Setting setting : all) {
                        arrayList.add(setting.getId());
                    }
                    if (ListUtils.distinct(arrayList).size() == filterKeyUnit.getAll().size()) {
                        Iterable<Setting> all2 = filterKeyUnit.getAll();
                        // The capacity comes from the helper and is raised to at least 16, so even
                        // a short list of settings gets a table of 16.
                        int capacity = MapCapacity.capacity(CollectionUtils.sizeOrDefault(all2, 10));
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                        for (Object obj2 : all2) {
                            linkedHashMap.put(((Setting) obj2).getId(), obj2);
                        }
                        return linkedHashMap;
                    }
                    throw new IllegalArgumentException("There are duplicate filters id");
                case 23:
                    FilterKeyUnit filterKeyUnit2 = FilterKeyUnit.INSTANCE;
                    // Kinds 23 and 24 pass the map lookups through unchecked, so a missing key
                    // reaches the caller as whatever getSettingsMap returns for it. Kind 26
                    // instead fails with an IllegalStateException.
                    return filterKeyUnit2.getSettingsMap().get("luogo");
                case 24:
                    FilterKeyUnit filterKeyUnit3 = FilterKeyUnit.INSTANCE;
                    // The list order is fixed: categoria first, then contratto.
                    return CollectionsKt.listOf(filterKeyUnit3.getSettingsMap().get("categoria"), filterKeyUnit3.getSettingsMap().get("contratto"));
                case 25:
                    // Returns the four filter keys as a set of names, not as Setting objects.
                    return ArraysKt.toSet(new String[]{"luogo", "tipologia", "categoria", "contratto"});
                case 26:
                    FilterKeyUnit filterKeyUnit5 = FilterKeyUnit.INSTANCE;
                    Setting setting2 = filterKeyUnit5.getSettingsMap().get("categoria");
                    if (setting2 != null) {
                        return setting2;
                    }
                    throw new IllegalStateException("Cannot find root filter model");
                case 27:
                    FilterGroup[] groups = FilterGroup.values();
                    // Maps each group code to its settings in list order. G_RE, G_CO, G_NC and
                    // G_AP carry the same sixteen settings in the same order. G_TE keeps eight of
                    // them: contratto, categoria_tipologia, prezzo, superficie, solo_con, keyfeat,
                    // last_update and list_creation. Adding a setting to several groups means
                    // editing each list separately.
                    return MapsKt.mapOf(new Pair[]{new Pair("G_RE", CollectionsKt.listOf(FilterKeyUnit.INSTANCE.getSettingsMap().get("contratto"), FilterKeyUnit.INSTANCE.getSettingsMap().get("categoria_tipologia"), FilterKeyUnit.INSTANCE.getSettingsMap().get("prezzo"), FilterKeyUnit.INSTANCE.getSettingsMap().get("superficie"), FilterKeyUnit.INSTANCE.getSettingsMap().get("tipo_di_proprieta"), FilterKeyUnit.INSTANCE.getSettingsMap().get("solo_con"), FilterKeyUnit.INSTANCE.getSettingsMap().get("locali"), FilterKeyUnit.INSTANCE.getSettingsMap().get("bagni_da"), FilterKeyUnit.INSTANCE.getSettingsMap().get("piano"), FilterKeyUnit.INSTANCE.getSettingsMap().get("anno_di_costruzione"), FilterKeyUnit.INSTANCE.getSettingsMap().get("keyfeat"), FilterKeyUnit.INSTANCE.getSettingsMap().get("riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("mezzo_riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("classe_energetica"), FilterKeyUnit.INSTANCE.getSettingsMap().get("last_update"), FilterKeyUnit.INSTANCE.getSettingsMap().get("list_creation"))), new Pair("G_CO", CollectionsKt.listOf(FilterKeyUnit.INSTANCE.getSettingsMap().get("contratto"), FilterKeyUnit.INSTANCE.getSettingsMap().get("categoria_tipologia"), FilterKeyUnit.INSTANCE.getSettingsMap().get("prezzo"), FilterKeyUnit.INSTANCE.getSettingsMap().get("superficie"), FilterKeyUnit.INSTANCE.getSettingsMap().get("tipo_di_proprieta"), FilterKeyUnit.INSTANCE.getSettingsMap().get("solo_con"), FilterKeyUnit.INSTANCE.getSettingsMap().get("locali"), FilterKeyUnit.INSTANCE.getSettingsMap().get("bagni_da"), FilterKeyUnit.INSTANCE.getSettingsMap().get("piano"), FilterKeyUnit.INSTANCE.getSettingsMap().get("anno_di_costruzione"), FilterKeyUnit.INSTANCE.getSettingsMap().get("keyfeat"), FilterKeyUnit.INSTANCE.getSettingsMap().get("riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("mezzo_riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("classe_energetica"), FilterKeyUnit.INSTANCE.getSettingsMap().get("last_update"), FilterKeyUnit.INSTANCE.getSettingsMap().get("list_creation"))), new Pair("G_TE", CollectionsKt.listOf(FilterKeyUnit.INSTANCE.getSettingsMap().get("contratto"), FilterKeyUnit.INSTANCE.getSettingsMap().get("categoria_tipologia"), FilterKeyUnit.INSTANCE.getSettingsMap().get("prezzo"), FilterKeyUnit.INSTANCE.getSettingsMap().get("superficie"), FilterKeyUnit.INSTANCE.getSettingsMap().get("solo_con"), FilterKeyUnit.INSTANCE.getSettingsMap().get("keyfeat"), FilterKeyUnit.INSTANCE.getSettingsMap().get("last_update"), FilterKeyUnit.INSTANCE.getSettingsMap().get("list_creation"))), new Pair("G_NC", CollectionsKt.listOf(FilterKeyUnit.INSTANCE.getSettingsMap().get("contratto"), FilterKeyUnit.INSTANCE.getSettingsMap().get("categoria_tipologia"), FilterKeyUnit.INSTANCE.getSettingsMap().get("prezzo"), FilterKeyUnit.INSTANCE.getSettingsMap().get("superficie"), FilterKeyUnit.INSTANCE.getSettingsMap().get("tipo_di_proprieta"), FilterKeyUnit.INSTANCE.getSettingsMap().get("solo_con"), FilterKeyUnit.INSTANCE.getSettingsMap().get("locali"), FilterKeyUnit.INSTANCE.getSettingsMap().get("bagni_da"), FilterKeyUnit.INSTANCE.getSettingsMap().get("piano"), FilterKeyUnit.INSTANCE.getSettingsMap().get("anno_di_costruzione"), FilterKeyUnit.INSTANCE.getSettingsMap().get("keyfeat"), FilterKeyUnit.INSTANCE.getSettingsMap().get("riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("mezzo_riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("classe_energetica"), FilterKeyUnit.INSTANCE.getSettingsMap().get("last_update"), FilterKeyUnit.INSTANCE.getSettingsMap().get("list_creation"))), new Pair("G_AP", CollectionsKt.listOf(FilterKeyUnit.INSTANCE.getSettingsMap().get("contratto"), FilterKeyUnit.INSTANCE.getSettingsMap().get("categoria_tipologia"), FilterKeyUnit.INSTANCE.getSettingsMap().get("prezzo"), FilterKeyUnit.INSTANCE.getSettingsMap().get("superficie"), FilterKeyUnit.INSTANCE.getSettingsMap().get("tipo_di_proprieta"), FilterKeyUnit.INSTANCE.getSettingsMap().get("solo_con"), FilterKeyUnit.INSTANCE.getSettingsMap().get("locali"), FilterKeyUnit.INSTANCE.getSettingsMap().get("bagni_da"), FilterKeyUnit.INSTANCE.getSettingsMap().get("piano"), FilterKeyUnit.INSTANCE.getSettingsMap().get("anno_di_costruzione"), FilterKeyUnit.INSTANCE.getSettingsMap().get("keyfeat"), FilterKeyUnit.INSTANCE.getSettingsMap().get("riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("mezzo_riscaldamento"), FilterKeyUnit.INSTANCE.getSettingsMap().get("classe_energetica"), FilterKeyUnit.INSTANCE.getSettingsMap().get("last_update"), FilterKeyUnit.INSTANCE.getSettingsMap().get("list_creation")))});
                case 28:
                    // Builds an enum descriptor for MessageStatus. Names are paired with values()
                    // by position, so "read" and "not-read" must follow the constant order, and
                    // both the name and annotation arrays need exactly one slot per constant.
                    return PluginHelpers.createEnumDescriptor("it.mivenia.android.messaging.data.model.MessageStatus", MessageStatus.values(), new String[]{"read", "not-read"}, new Annotation[][]{null, null});
                default:
                    // Applies the same scheme to MessageThreadStatusType, whose six names follow
                    // its constant order. This branch is reached by kind 29 and by any kind
                    // outside 0 to 28.
                    return PluginHelpers.createEnumDescriptor("it.mivenia.android.messaging.data.model.MessageThreadStatusType", MessageThreadStatusType.values(), new String[]{"active", "blocked", "offensive", "other", "fraud", "phone-only"}, new Annotation[][]{null, null, null, null, null, null});
            }
        } catch (Throwable throwable) {
            // Every throwable, checked or not, is rethrown unchanged. The RuntimeException return
            // type only lets this be written as a throw statement, since sneakyThrow never returns
            // normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke().
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown with its own
        // type and stack trace.
        throw (T) thrown;
    }
}

package filter

import ad.ResponseMapper
import app.ad.DelegatingHandler
import app.adapters.MultiTypeHolder
import app.consent.LabelFunction
import app.locality.mapping.SingletonProvider
import app.map.search2.DelegatingHelper
import app.map.search2.RemoteConfigProvider
import app.picker.DialogConfig
import app.picker.ResultStatus
import datasource.DataSource
import factories.dataSourceOf
import gr.spitogatos.android.R
import it.mivenia.android.filters.domain.LocalityFilterModel

/**
 * The catalog of the search filters: one [Setting] per filter key, the map of them by id, the
 * filters of each category group and the keys that the filter code looks up by name.
 */
object FilterKeyUnit {

    /** Every filter of the catalog, in the order that the filter screens list them. */
    val all: List<Setting> by lazy { buildCatalog() }

    /** The filters by id, in [all]'s order; duplicate ids fail here. */
    @Suppress("UNCHECKED_CAST")
    val settingsMap: Map<String, Setting> by lazy { SingletonProvider(22).invoke() as Map<String, Setting> }

    /** The location filter ("luogo"), the main one of a search. */
    val mainFilter: Setting? by lazy { SingletonProvider(23).invoke() as Setting? }

    /** The root filter ("categoria"), whose value picks the group of the other filters. */
    val secondaryFilter: Setting by lazy { SingletonProvider(26).invoke() as Setting }

    /** The filters that each category group (G_RE, G_CO, G_TE, G_NC, G_AP) shows. */
    val filterGroups: Map<*, *> by lazy { SingletonProvider(27).invoke() as Map<*, *> }

    /** The filter keys whose values make a search's hash: where and what is looked for. */
    @Suppress("UNCHECKED_CAST")
    val hashKeys: Set<String> by lazy { SingletonProvider(25).invoke() as Set<String> }

    /** The same as [settingsMap]. */
    val filters: Map<String, Setting>
        get() = settingsMap

    /** The same as [settingsMap]. */
    fun filters(): Map<String, Setting> = settingsMap

    /** This catalog. */
    @JvmStatic
    fun getInstance(): FilterKeyUnit = this

    /**
     * The id of the filter that [name] stands for: a filter id, or a web-service key of a filter;
     * null when no filter knows it.
     */
    fun forKey(name: String): String? =
        settingsMap[name]?.id ?: all.firstOrNull { name in it.wsKeys }?.id

    /**
     * The ids of the filters to reset when [setting] changes: every filter of the category groups
     * but [setting] itself and the ones named in [keys], which keep their values.
     */
    fun sustainAllKeysOf(setting: Setting, vararg keys: String): List<String> =
        filterGroups.values.flatMap { it as List<*> }.map { (it as Setting).id }.distinct()
            .filter { it != setting.id && it !in keys }

    /**
     * The sync rule of a filter whose value the searches' sync gives back under [key] as one of its
     * elements' ids: the server's data as it is, which FilterSync matches to the element.
     */
    private fun syncedAsIs(key: String) = RemoteConfigProvider(listOf(key), { _: FilterStateHolder, _: Setting, data: MutableMap<String, Any?>? ->
        DialogConfig(ResultStatus.SUCCESS, null, data)
    })

    private fun title(resId: Int) = MultiTypeHolder(ResourceMapFunction(resId), 21)

    private fun fromState(function: (Any?, Any?) -> Any?) = MultiTypeHolder(function, 21)

    /** The elements of a value list: each id with its name, sent under the filter's ws key. */
    private fun elements(vararg items: Pair<String, Int>) = dataSourceOf(items.map { (id, name) -> element(id, ResourceStateFunction(name)) })

    /** The element [id] named by [name], sent under the filter's ws key. */
    private fun element(id: String, name: (FilterStateHolder) -> String) = FilterElement(id, name, segmentKeys = mapOf("_key" to id))

    /**
     * The elements of a filter that may be left unset: "0", any value, which the filter rows and
     * the pickers show when nothing is stored and which is never sent, then [items].
     */
    private fun anyOr(items: List<FilterElement>) = dataSourceOf(listOf(FilterElement("0", ResourceStateFunction(R.string.any))) + items)

    /** [anyOr] the elements of a value list, as [elements] names them. */
    private fun anyOr(vararg items: Pair<String, Int>) = anyOr(items.map { (id, name) -> element(id, ResourceStateFunction(name)) })

    /**
     * A numeric range loader over 0, the unset end that the filter rows hand the picker, then the
     * steps that [steps] gives for the state.
     */
    private fun rangeLoader(steps: ResponseMapper) = CheckboxGroupViewModelState({ state, _ ->
        @Suppress("UNCHECKED_CAST")
        (listOf(0L) + (steps(state) as Array<LongProgression>).flatMap { it.toList() }).distinct()
            .map { FilterNumericValue(it, FilterStateHolder.abbreviateNumber(it.toString()).trunc) }
    })

    /**
     * The filters, in the order of their groups. Filters whose values the code names no list for
     * keep the default format, so they add no parameters of their own.
     */
    private fun buildCatalog(): List<Setting> = listOf(
        object : LocalityFilterModel(
            id = "luogo",
            keys = fromState { _, _ -> listOf("luogo_type", "luogo_id", "luogo_list") },
            title = title(R.string.location),
            mapping = mapOf("type" to "luogo_type", "id" to "luogo_id", "list" to "luogo_list"),
            rule = DelegatingHandler(LocationRule, RULE),
            validator = LabelFunction(13),
            syncRule = RemoteConfigProvider(listOf("luogo"), FilterQueryFunction(1)),
        ) {
            /** A new search has no location: an empty type, so the location counts as unset. */
            override val values: Any? get() = ""
        },
        object : Setting(
            id = "categoria",
            inputType = PickerType.RADIO_GROUPED,
            format = FilterSource.IDS,
            data = elements(
                "G_RE" to R.string.filter_category_residential,
                "G_CO" to R.string.filter_category_commercial,
                "G_TE" to R.string.filter_category_land,
            ),
            cleanup = FilterQueryFunction(2),
            wsKeys = listOf("categoria"),
            validator = LabelFunction(21),
            syncRule = syncedAsIs("categoria"),
        ) {
            /** A new search looks for residential properties, the first group (the services' category 1). */
            override val values: Any? get() = "G_RE"
        },
        object : Setting(
            id = "contratto",
            inputType = PickerType.RADIO_TEXT_GROUP,
            format = FilterSource.IDS,
            data = anyOr("V" to R.string.filter_contract_sale, "A" to R.string.filter_contract_rent),
            cleanup = KeysFilterFunction(FilterKeyUnit, "categoria", "contratto"),
            wsKeys = listOf("contratto"),
            syncRule = syncedAsIs("contratto"),
        ) {},
        CategoryFilter(FilterDefaults.icon, FilterDefaults.title, MultiTypeHolder(LabelFunction(8), 21),
            FilterQueryFunction(2), ResponseMapper(17)),
        object : Setting(
            id = "tipologia",
            inputType = PickerType.MULTI_SELECTION,
            format = FilterSource.IDS,
            title = fromState(LabelFunction(16)),
            data = DataSource(LabelFunction(15)),
            wsKeys = listOf("tipologia"),
            validator = LabelFunction(12),
        ) {},
        PickerSetting("prezzo", FilterDefaults.icon, title(R.string.price), "prezzo_min" to "prezzo_max",
            "priceMin" to "priceMax", rangeLoader(ResponseMapper(16)), DelegatingHelper("priceMin" to "priceMax")),
        PickerSetting("superficie", FilterDefaults.icon, FilterDefaults.title, "superficie_min" to "superficie_max",
            "surfaceMin" to "surfaceMax", CheckboxGroupViewModelState({ _, _ -> SURFACES.map { FilterNumericValue(it, it.toString()) } }),
            DelegatingHelper("surfaceMin" to "surfaceMax")),
        object : Setting(
            id = "tipo_di_proprieta",
            inputType = PickerType.CHECKBOX_GROUP,
            format = FilterSource.IDS,
            keys = fromState(LabelFunction(20)),
            data = DataSource(LabelFunction(22)),
        ) {},
        object : Setting(
            id = "solo_con",
            inputType = PickerType.CHECKBOX_GROUP,
            format = FilterSource.IDS,
            keys = fromState(LabelFunction(23)),
            data = DataSource(LabelFunction(24)),
        ) {},
        PickerSetting("locali", FilterDefaults.icon, FilterDefaults.title, "locali_min" to "locali_max",
            "roomsMin" to "roomsMax", CheckboxGroupViewModelState({ _, _ -> (1L..5L).map { FilterNumericValue(it, it.toString()) } }),
            DelegatingHelper("roomsMin" to "roomsMax"), LabelFunction(17)),
        object : Setting(
            id = "bagni_da",
            inputType = PickerType.STEPPER,
            format = FilterSource.IDS,
            data = anyOr((12..15).map { kind ->
                val value = (kind - 11).toString()
                FilterElement(value, { state -> ResponseMapper(kind)(state) as String }, segmentKeys = mapOf("_key" to value))
            }),
            wsKeys = listOf("bathroomsMin"),
        ) {},
        object : Setting(id = "piano", inputType = PickerType.MULTI_SELECTION, format = FilterSource.IDS,
            title = title(R.string.floor_number_label), data = FLOORS, wsKeys = listOf("piano")) {},
        object : Setting(id = "anno_di_costruzione", inputType = PickerType.SINGLE_PICKER, format = FilterSource.IDS,
            title = title(R.string.filter_year_built), data = YEARS, wsKeys = listOf("anno_di_costruzione")) {},
        object : Setting(
            id = "keyfeat",
            inputType = PickerType.CHECKBOX_GROUP,
            format = FilterSource.IDS,
            keys = fromState(LabelFunction(18)),
            title = title(R.string.key_features),
            data = DataSource(LabelFunction(19)),
        ) {},
        object : Setting(id = "riscaldamento", inputType = PickerType.SINGLE_PICKER, format = FilterSource.IDS,
            title = title(R.string.filter_heating),
            data = anyOr("1" to R.string.filter_heating_autonomous, "2" to R.string.filter_heating_central),
            wsKeys = listOf("riscaldamento")) {},
        object : Setting(id = "mezzo_riscaldamento", inputType = PickerType.SINGLE_PICKER, format = FilterSource.IDS,
            title = title(R.string.filter_heating_fuel),
            data = anyOr("1" to R.string.filter_heating_gas, "2" to R.string.filter_heating_oil,
                "3" to R.string.filter_heating_heat_pump),
            wsKeys = listOf("mezzo_riscaldamento")) {},
        object : Setting(id = "classe_energetica", inputType = PickerType.MULTI_SELECTION, format = FilterSource.IDS,
            title = title(R.string.filter_energy_efficiency),
            data = anyOr("EFEN1" to R.string.filter_energy_efficiency_high, "EFEN2" to R.string.filter_energy_efficiency_medium,
                "EFEN3" to R.string.filter_energy_efficiency_low),
            wsKeys = listOf("classe_energetica")) {},
        object : Setting(id = "last_update", inputType = PickerType.SINGLE_PICKER, format = FilterSource.IDS,
            title = title(R.string.filter_last_update), data = PERIODS, wsKeys = listOf("last_update")) {},
        object : Setting(id = "list_creation", inputType = PickerType.SINGLE_PICKER, format = FilterSource.IDS,
            title = title(R.string.filter_list_creation), data = PERIODS, wsKeys = listOf("list_creation")) {},
    )

    /** The kind of the handlers that carry a filter's rule: they only hand on their delegate. */
    private const val RULE = 19

    /**
     * The floors that the floor filter offers: no floor chosen, then the floors by number, each
     * sent under the filter's ws key as the bathrooms' steps are.
     */
    private val FLOORS = anyOr((1..10).map { floor -> element("$floor") { _ -> "$floor" } })

    /**
     * The years of construction that the year filter offers: no year chosen, then the years from
     * which a building was built, newest first, each sent under the filter's ws key.
     */
    private val YEARS = anyOr(listOf(2020, 2010, 2000, 1990, 1980, 1970).map { year ->
        element("$year") { state -> state.getText(R.string.filter_year_built_since, null, year) }
    })

    /**
     * The periods that the update and creation filters offer, by their length in days: none
     * chosen, then the last day, week and month.
     */
    private val PERIODS = anyOr("1" to R.string.filter_period_day, "7" to R.string.filter_period_week,
        "30" to R.string.filter_period_month)

    /** The surface bounds, in square metres, that the surface picker offers: 0 is the unset end. */
    private val SURFACES = listOf(0L, 20L, 40L, 60L, 80L, 100L, 120L, 150L, 200L, 250L, 300L, 500L)
}

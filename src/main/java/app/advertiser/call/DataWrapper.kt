/*
 * Wraps one backing object in `source`, and each method casts it to the type it needs, so a
 * wrapper is only useful for the methods that match what it was built with. A mismatched call
 * throws ClassCastException. Built from a consent map, it keeps one ConsentStatus per ConsentType
 * and turns that map into a compact string with toString and back with parse2. Built from a user,
 * city or country DAO holder, it runs Room queries: queries are acquired from RecycledPoolWriter,
 * executed, then released. Built from a weather service, loadWeather turns the raw payload into
 * display-ready day and hour items.
 */
package app.advertiser.call

import android.os.CancellationSignal
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import androidx.room.RoomDatabase
import app.data.adapter.ConsentStatus
import app.data.adapter.ConsentType
import app.homepage.FlowAdapter
import app.ui.anim.PageListener
import app.support2.SharedHelper
import concurrency.CoroutineLauncher
import concurrency.WorkDispatchers
import config.AppConfig
import ads.MultiTypeHolder
import cursorutil.CursorUtil
import dbutil.DbUtil
import app.search.serialization.SearchRepository
import io.sentry.b1_2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.province.domain.model.Province
import app.ad.DelegatingHandler
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.area.CityNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.EnumMap
import java.util.Locale
import java.util.Objects
import app.ad.continuation.QueryTask as QueryCallable
import roomasync.RoomCoroutines
import roomdb.TableObserver
import sqlpool.RecycledPoolWriter
import stream.CollectHelper
import stream.DataStream
import text.StringUtils
import textcase.CaseUtils
import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import users.UserDao
import users.UserDataSource
import weather.WeatherPayload
import weatherview.DayItem
import weatherview.HourItem
import weatherview.WeatherResult

class DataWrapper : CityDataSource, UserDataSource, ContentTypeMatcher, PageListener {
    /**
     * Only toString reads this, and the value 2 selects the consent-string encoding; every other
     * value falls back to the default toString.
     */
    val kind: Int
    /**
     * Holds the wrapped object, which each method casts to its own expected type.
     */
    val source: Any?

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    /**
     * Keeps only the repository as source, with kind 8.
     */
    constructor(pageHost: SearchRepository, config: AppConfig) {
        kind = 8
        source = pageHost
    }

    constructor(userDao: UserDao) {
        kind = 1
        source = userDao
    }

    /**
     * Starts with an empty consent map; because it is an EnumMap, iteration follows ConsentType
     * declaration order.
     */
    constructor() {
        kind = 2
        source = EnumMap<ConsentType, ConsentStatus?>(ConsentType::class.java)
    }

    /**
     * Copies the entries into a new map, so later getConsent or getConsentFromCode calls never
     * change the caller's map.
     */
    constructor(other: EnumMap<ConsentType, ConsentStatus?>) {
        kind = 2
        source = EnumMap<ConsentType, ConsentStatus?>(ConsentType::class.java)
        (source as EnumMap<ConsentType, ConsentStatus?>).putAll(other)
    }

    /**
     * Writes "1" followed by one status code character per ConsentType in declaration order, with
     * UNSET for absent or null entries. The result always has ConsentType.values().size + 1
     * characters, which is the shape parse2 accepts.
     */
    override fun toString(): String = if (kind == 2) {
        val builder = StringBuilder("1")
        for (type in ConsentType.values()) {
            val status = (source as EnumMap<ConsentType, ConsentStatus?>)[type] ?: ConsentStatus.UNSET
            builder.append(status.code)
        }
        builder.toString()
    } else super.toString()

    companion object {
        // Reads the consent string written by toString: a leading '1', then one status code per consent type
        @JvmStatic
        fun parse2(value: String): DataWrapper {
            val consents = EnumMap<ConsentType, ConsentStatus?>(ConsentType::class.java)
            // Requires at least one character more than the number of types and a leading '1'.
            // With 4 types, "1abcd" passes, while "1abc" and "2abcd" fall through to an empty map.
            // Characters past the last type are ignored.
            if (value.length > ConsentType.values().size && value[0] == '1') {
                var index = 1
                for (type in ConsentType.values()) {
                    val code = value[index++]
                    // An unrecognised character becomes UNSET rather than failing the whole parse.
                    val status = ConsentStatus.values().firstOrNull { it.code == code } ?: ConsentStatus.UNSET
                    consents[type] = status
                }
                return DataWrapper(consents)
            }
            return DataWrapper()
        }
    }

    override fun contains(filterString: ContentType): Boolean {
        // Delegates to the argument's match against the ContentType held in source.
        return filterString.match(source as ContentType)
    }

    /**
     * The PageListener callbacks do nothing.
     */
    override fun onPageSelected(position: Int) {
    }

    override fun onScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
    }

    /**
     * Runs the enabled-city query through RoomCoroutines with a fresh CancellationSignal. An empty
     * list is turned into an ErrorResult, so a SuccessResult from here never carries an empty
     * list.
     */
    override suspend fun loadCities(): DomainResult {
        val d = source as SharedHelper
        // The SQL has no ? placeholders and keeps rows with disabled = 0 whose active_mask is 1 or
        // 3.
        val failureMsg = RecycledPoolWriter.acquire(0, "SELECT * FROM City WHERE disabled = 0 AND (active_mask = 1 OR active_mask = 3)")
        val akv = CancellationSignal()
        val callable = QueryCallable(8, d, failureMsg)
        val cities = RoomCoroutines.execute(d.database as RoomDatabase, akv, callable) as List<*>
        return if (cities.isNotEmpty()) SuccessResult(cities) else ErrorResult(CityNotFoundException("Empty cities"))
    }

    /**
     * Stores the insets in g only when the layout fits system windows, otherwise stores null.
     * Whatever it stores, the insets are returned unchanged.
     */
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val ass = source as AppBarLayout
        val apiServices = if (ass.fitsSystemWindows) insets else null
        // Objects.equals treats two nulls as equal, so relayout and the willNotDraw update happen
        // only when the stored value actually changes.
        if (!Objects.equals(ass.g, apiServices)) {
            ass.g = apiServices
            // The view draws only when v is non-null and topInset is positive.
            ass.setWillNotDraw(!(ass.v != null && ass.topInset > 0))
            ass.requestLayout()
        }
        return insets
    }

    /**
     * Runs a blocking query on the caller's thread, and assertNotMainThread rejects the main
     * thread. fetchCity is the wrapper that moves this work to the io dispatcher.
     */
    override fun findCityById(id: Long): DomainResult {
        val cityDao = source as SharedHelper
        val query = RecycledPoolWriter.acquire(
            1,
            "\n            SELECT * FROM City \n            WHERE idComune = ?\n            AND disabled = 0\n            AND (active_mask = 1 OR active_mask = 3)\n            ",
        )
        // Binds the id to the single placeholder; binding indexes start at 1.
        query.bindLong(1, id)
        val database = cityDao.database as RoomDatabase
        database.assertNotMainThread()
        val cursor = DbUtil.query(database, query, false)
        val data: City? = try {
            // Looking up the indexes inside the try means the finally block still closes the
            // cursor and releases the query if a column is missing.
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idComune")
            val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nome")
            val provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fkProvincia")
            val zoneCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numzone")
            val macrozoneTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fkTipoMacrozoneComune")
            val capitalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "capoluogo")
            val disabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "disabled")
            val activeMaskIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_mask")
            val i18nIndex = CursorUtil.getColumnIndexOrThrow(cursor, "i18n")
            val orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_field")
            // Only the first row is read; when there are no rows, data becomes null and the result
            // is an ErrorResult.
            if (cursor.moveToFirst()) {
                val city = City()
                city.idComune = cursor.getLong(idIndex)
                city.nome = cursor.getString(nameIndex)
                city.fkProvincia = cursor.getString(provinceIndex)
                city.numzone = cursor.getInt(zoneCountIndex)
                // fkTipoMacrozoneComune and i18n are nullable, so they are checked with isNull
                // before being read.
                city.fkTipoMacrozoneComune = if (cursor.isNull(macrozoneTypeIndex)) null else cursor.getInt(macrozoneTypeIndex)
                city.capoluogo = cursor.getInt(capitalIndex)
                // The integer column is mapped to a boolean, where any non-zero value means
                // disabled.
                city.disabled = cursor.getInt(disabledIndex) != 0
                city.active_mask = cursor.getInt(activeMaskIndex)
                city.i18n = if (!cursor.isNull(i18nIndex)) cursor.getString(i18nIndex) else null
                city.order_field = cursor.getInt(orderIndex)
                city
            } else {
                null
            }
        } finally {
            // This runs on both success and exception, so the pooled query is always returned
            // after the cursor is closed.
            cursor.close()
            query.release()
        }
        return if (data != null) {
            SuccessResult(data)
        } else {
            // For example, id 42 with no matching enabled row yields the message "City not found
            // with idComune == 42".
            ErrorResult(CityNotFoundException("City not found with idComune == $id"))
        }
    }

    /**
     * The geo store itself: LocalitySuggestionRepository holds its city and province stores as
     * lazily given values and reads them through `value`.
     */
    val value: DataWrapper
        get() = this

    /** The enabled city [id] of the City DAO in [source] ([findCityById]), null when there is none. */
    fun getCityById(id: Long): City? = (findCityById(id) as? SuccessResult)?.data as City?

    /** The enabled province [id] of the Province DAO in [source], null when there is none. */
    fun getProvinceById(id: String): Province? =
        (DelegatingHandler(source, 0).findProvince(id) as? SuccessResult)?.data as Province?

    /** The province of [city] ([getProvinceById] of its fkProvincia). */
    fun getProvinceByCity(city: City): Province? = getProvinceById(city.fkProvincia)

    /**
     * Joins Province to Region to Country to get the idNazione for the province key given as name.
     * It queries the database held in the MultiTypeHolder's target and returns the untyped result
     * of RoomCoroutines.execute.
     */
    suspend fun findCountryCode(name: String): Any? {
        val d = source as MultiTypeHolder
        val stateManagerClass = RecycledPoolWriter.acquire(1, "\n            SELECT Country.idNazione FROM Country\n            INNER JOIN Region\n            ON Country.idNazione = Region.fkNazione\n            INNER JOIN Province\n            ON Region.idRegione = Province.fkRegione\n            WHERE Province.fkProvincia = ?\n            ")
        stateManagerClass.bindString(1, name)
        val persistedSet = CancellationSignal()
        val callable = QueryCallable(12, d, stateManagerClass)
        return RoomCoroutines.execute(d.target as RoomDatabase, persistedSet, callable)
    }

    /**
     * Selects users with is_current = 1. The query and the "User" table name go to TableObserver,
     * which is wrapped by FlowAdapter and then CollectHelper into a DataStream.
     */
    override fun currentUserFlow(): DataStream<*> {
        val d = source as UserDao
        val akv = RecycledPoolWriter.acquire(0, "SELECT * FROM User WHERE is_current = 1")
        val strArray = arrayOf("User")
        val callable = QueryCallable(10, d, akv)
        val extaStatus = TableObserver(d.database, strArray, callable, null)
        return CollectHelper.wrap(FlowAdapter(extaStatus))
    }

    /**
     * Moves the blocking findCityById onto WorkDispatchers.io, so the lookup never runs on the
     * caller's dispatcher.
     */
    override suspend fun fetchCity(cityId: Long): DomainResult {
        return CoroutineLauncher.withContext(WorkDispatchers.io) { findCityById(cityId) }
    }

    /**
     * These UserDataSource methods forward directly to the UserDao, so they work only on a wrapper
     * built with the UserDao constructor.
     */
    override fun getCurrentUser(): User? = (source as UserDao).getCurrentUser()

    override fun getAnonymousUser(): User? = (source as UserDao).getAnonymousUser()

    override fun getUserById(id: Long): User? = (source as UserDao).getUserById(id)

    override fun findUserByEmailAndCountry(email: String, country: String): User? =
        (source as UserDao).findUserByEmailAndCountry(email, country)

    override fun insertUser(user: User): Long = (source as UserDao).insertUser(user)

    override fun updateUser(user: User) {
        (source as UserDao).updateUser(user)
    }

    override fun removeUploadedAttachmentsForUser(userId: Long) {
        (source as UserDao).removeUploadedAttachmentsForUser(userId)
    }

    /**
     * Calls l on the wrapped service. An ErrorResult is re-wrapped with the same exception, and a
     * SuccessResult is converted day by day.
     */
    suspend fun loadWeather(city: String): DomainResult {
        val apiService = source as b1_2
        val dailyForecast = apiService.l(city)
        return when (dailyForecast) {
            is SuccessResult -> {
                val weatherPayload = dailyForecast.data as WeatherPayload
                val days = weatherPayload.days.map { day ->
                    val locale = Locale.getDefault()
                    val dayFormat = SimpleDateFormat("EEE", locale)
                    val monthFormat = SimpleDateFormat("MMM", locale)
                    val displayFormat = SimpleDateFormat("yyyy-MM-dd", locale)

                    val calendar = Calendar.getInstance().apply {
                        // day.date must be in yyyy-MM-dd form. The parsed time is local midnight
                        // of that date, which is also what dateInMillis holds.
                        time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day.date)
                            ?: throw IllegalArgumentException("Invalid date format")
                    }

                    // "EEE" gives the abbreviated weekday, which is normalised and then has its
                    // first letter capitalised; monthName below is built the same way from "MMM".
                    val dayName = CaseUtils.capitalizeFirst(StringUtils.normalizeText(dayFormat.format(calendar.time)))
                    val dayNumber = StringUtils.formatNumber(calendar.get(Calendar.DAY_OF_MONTH))
                    val monthName = CaseUtils.capitalizeFirst(StringUtils.normalizeText(monthFormat.format(calendar.time)))
                    val isoDate = displayFormat.format(calendar.time)
                    val dateInMillis = calendar.timeInMillis

                    DayItem(
                        dateInMillis,
                        dayName,
                        dayNumber,
                        monthName,
                        isoDate,
                        day.hours
                            .filter {
                                // Hours whose label fails isNotNullOrEmpty are dropped before they
                                // are mapped to HourItem.
                                StringUtils.isNotNullOrEmpty(it.label)
                            }
                            .map {
                                HourItem(it.hour, it.value, it.label)
                            },
                    )
                }
                // Keeps the payload's location next to the converted days.
                SuccessResult(WeatherResult(days, weatherPayload.location))
            }
            is ErrorResult -> ErrorResult(dailyForecast.exception)
        }
    }

    /**
     * Converts a numeric code to a status and stores it under type. It returns nothing, and codes
     * not listed, such as 10, store UNSET.
     */
    fun getConsentFromCode(type: ConsentType, code: Int) {
        val status = when (code) {
            -30 -> ConsentStatus.TCF
            -20 -> ConsentStatus.API
            -10 -> ConsentStatus.MANIFEST
            0 -> ConsentStatus.API
            30 -> ConsentStatus.INITIALIZATION
            else -> ConsentStatus.UNSET
        }
        (source as EnumMap<ConsentType, ConsentStatus?>)[type] = status
    }

    /**
     * Stores the status as given, including null, which toString later writes as UNSET's code.
     */
    fun getConsent(type: ConsentType, status: ConsentStatus?) {
        (source as EnumMap<ConsentType, ConsentStatus?>)[type] = status
    }

}

/*
 * Groups seven geographic managers, one each for city, zone, microzone, province, country, metro
 * line and metro station, into one value held in final fields. equals, hashCode and toString each
 * walk the fields in constructor order, not in declaration order. getRegionSource hands out the
 * province manager.
 */
package filter;

import app.geo.sync.GeoEntityManager;
import app.geo.sync2.ZalreTixHandler;

public final class GeoManagers {
    public final GeoEntityManager cityManager;
    public final GeoEntityManager metroLineManager;
    public final GeoEntityManager metroStationManager;
    public final GeoEntityManager microzoneManager;
    public final GeoEntityManager provinceManager;
    public final ZalreTixHandler countryManager;
    public final GeoEntityManager zoneManager;

    /**
     * countryManager is a ZalreTixHandler, unlike the other six GeoEntityManager fields.
     */
    public GeoManagers(GeoEntityManager cityManager, GeoEntityManager zoneManager, GeoEntityManager microzoneManager, GeoEntityManager provinceManager, ZalreTixHandler countryManager, GeoEntityManager metroLineManager, GeoEntityManager metroStationManager) {
        // The argument order here (city, zone, microzone, province, country, metro line, metro
        // station) is the order that equals, hashCode and toString follow.
        this.cityManager = cityManager;
        this.zoneManager = zoneManager;
        this.microzoneManager = microzoneManager;
        this.provinceManager = provinceManager;
        this.countryManager = countryManager;
        this.metroLineManager = metroLineManager;
        this.metroStationManager = metroStationManager;
    }

    /**
     * The manager that gives a province's region code (LabelFunction's province label): the
     * province manager, whose rows hold their region.
     */
    public GeoEntityManager getRegionSource() {
        return provinceManager;
    }

    @Override
    public final boolean equals(Object obj) {
        // An identity match returns true without comparing fields.
        if (this == obj) {
            return true;
        }
        if (obj instanceof GeoManagers) {
            GeoManagers geoManagers = (GeoManagers) obj;
            // The && chain stops at the first unequal pair. A null field on this side throws
            // NullPointerException, because its equals is called.
            return this.cityManager.equals(geoManagers.cityManager) && this.zoneManager.equals(geoManagers.zoneManager) && this.microzoneManager.equals(geoManagers.microzoneManager) && this.provinceManager.equals(geoManagers.provinceManager) && this.countryManager.equals(geoManagers.countryManager) && this.metroLineManager.equals(geoManagers.metroLineManager) && this.metroStationManager.equals(geoManagers.metroStationManager);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Horner form with base 31 over the constructor order, so city is weighted by 31^6 and
        // metro station by 1; int overflow wraps. For example, if the city hash is 1, the zone
        // hash is 2 and all others are 0, the result is 33 × 31^5 = 944761983.
        return this.metroStationManager.hashCode() + ((this.metroLineManager.hashCode() + ((this.countryManager.hashCode() + ((this.provinceManager.hashCode() + ((this.microzoneManager.hashCode() + ((this.zoneManager.hashCode() + (this.cityManager.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Lists the fields in constructor order and closes with ')'.
        return "GeoManagers(cityManager=" + this.cityManager + ", zoneManager=" + this.zoneManager + ", microzoneManager=" + this.microzoneManager + ", provinceManager=" + this.provinceManager + ", countryManager=" + this.countryManager + ", metroLineManager=" + this.metroLineManager + ", metroStationManager=" + this.metroStationManager + ')';
    }
}

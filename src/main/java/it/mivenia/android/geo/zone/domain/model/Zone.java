package it.mivenia.android.geo.zone.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import it.mivenia.android.annotations.minification.KeepDbModel;
import it.mivenia.android.annotations.minification.KeepGsonModel;

/**
 * A macro zone of a municipality, as stored in the Zone table and sent by the zone sync. Each
 * field is named after its column: idMacrozona, nome, fkComune, disabled, i18n, activeMask and
 * numZona.
 */
@KeepDbModel
@KeepGsonModel
public class Zone {
    @SerializedName("idMacrozona")
    private long id;

    @SerializedName("nome")
    private String name;

    @SerializedName("fkComune")
    private long municipalityId;

    @SerializedName("disabled")
    private boolean disabled;

    @SerializedName("i18n")
    private String i18n;

    @SerializedName("activeMask")
    private int activeMask;

    @SerializedName("numZona")
    private int zoneNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * The names of the zone by language, as JSON; null when there are none.
     */
    public String getI18n() {
        return i18n;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    public int getActiveMask() {
        return activeMask;
    }

    public void setActiveMask(int activeMask) {
        this.activeMask = activeMask;
    }

    public int getZoneNumber() {
        return zoneNumber;
    }

    public void setZoneNumber(int zoneNumber) {
        this.zoneNumber = zoneNumber;
    }

    /**
     * Two zones are equal when every field is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Zone)) return false;
        Zone zone = (Zone) other;
        return id == zone.id
                && municipalityId == zone.municipalityId
                && disabled == zone.disabled
                && activeMask == zone.activeMask
                && zoneNumber == zone.zoneNumber
                && Objects.equals(name, zone.name)
                && Objects.equals(i18n, zone.i18n);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, municipalityId, disabled, i18n, activeMask, zoneNumber);
    }

    @Override
    public String toString() {
        return "Zone(id=" + id + ", name=" + name + ", municipalityId=" + municipalityId + ", disabled=" + disabled
                + ", i18n=" + i18n + ", activeMask=" + activeMask + ", zoneNumber=" + zoneNumber + ")";
    }
}

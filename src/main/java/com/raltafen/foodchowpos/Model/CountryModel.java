/*
 * Gson mapping for a country time-zone list: the root holds per-country entries, each with a name,
 * two- and three-letter ISO codes, zone names and Windows zone id-and-name pairs. The
 * @SerializedName keys fix the JSON spelling, so renaming a Java field does not change which keys
 * are read. Each with-method stores its argument and returns this, so an instance built by hand
 * can chain them.
 */
package com.raltafen.foodchowpos.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryModel {

    /**
     * This stays null rather than empty when the JSON lacks the key, so check it before iterating;
     * the same holds for both lists in Timezone.
     */
    @SerializedName("timezones")
    @Expose
    public List<Timezone> timezones = null;

    public CountryModel withTimezones(List<Timezone> timezones) {
        this.timezones = timezones;
        return this;
    }
    /**
     * This is a non-static inner class, so creating one with new outside this class needs an
     * enclosing CountryModel, as in model.new Timezone().
     */
    public class Timezone {

        @SerializedName("CountryName")
        @Expose
        public String countryName;
        @SerializedName("IsoAlpha2")
        @Expose
        public String isoAlpha2;
        @SerializedName("IsoAlpha3")
        @Expose
        public String isoAlpha3;
        @SerializedName("TimeZones")
        @Expose
        public List<String> timeZones = null;
        @SerializedName("WindowsTimeZones")
        @Expose
        public List<WindowsTimeZone> windowsTimeZones = null;

        public Timezone withIsoAlpha3(String isoalpha3) {
            this.isoAlpha3 = isoalpha3;
            return this;
        }
        public Timezone withTimeZones(List<String> timeZones) {
            this.timeZones = timeZones;
            return this;
        }

        public Timezone withWindowsTimeZones(List<WindowsTimeZone> windowsTimeZones) {
            this.windowsTimeZones = windowsTimeZones;
            return this;
        }

        public Timezone withCountryName(String countryName) {
            this.countryName = countryName;
            return this;
        }


        public Timezone withIsoAlpha2(String isoAlpha2) {
            this.isoAlpha2 = isoAlpha2;
            return this;
        }
    }

    public class WindowsTimeZone {

        @SerializedName("Id")
        @Expose
        public String id;
        @SerializedName("Name")
        @Expose
        public String name;

        public WindowsTimeZone withId(String id) {
            this.id = id;
            return this;
        }

        public WindowsTimeZone withName(String name) {
            this.name = name;
            return this;
        }
    }
}

/*
 * Converts a country, country code, city and time-to-live between public fields and a flat JSON
 * object string, and toString reuses toJson.
 */
package app.survey;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import core.json.JsonSerializable;

public class CountryInfo implements JsonSerializable {

    private static final String COUNTRY_NAME = "country";
    private static final String COUNTRY_CODE = "country_code";
    private static final String COUNTRY_CITY = "city";
    private static final String TIME_TO_LIVE = "ttl";

    /**
     * Stays -1 until fromJson runs; after that, a missing ttl key gives 0 because optLong defaults
     * to 0.
     */
    public long timeToLive = -1;
    public String country;
    public String countryCode;
    public String city;

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(COUNTRY_NAME, country)
                .put(COUNTRY_CODE, countryCode)
                .put(COUNTRY_CITY, city)
                .put(TIME_TO_LIVE, timeToLive);
        return jsonObject.toString();
    }

    @Override
    public void fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        // optString gives an empty string for absent keys, and put drops keys whose value is null,
        // so a null field comes back from a round trip as an empty string.
        country = jsonObject.optString(COUNTRY_NAME);
        countryCode = jsonObject.optString(COUNTRY_CODE);
        city = jsonObject.optString(COUNTRY_CITY);
        timeToLive = jsonObject.optLong(TIME_TO_LIVE);
    }

    @Override
    public String toString() {
        try {
            return toJson();
        } catch (JSONException e) {
            if (e.getMessage() != null)
                Logger2.error("CountryInfo", e.getMessage(), e);
        }
        // Falls back to Object's default string when serialization throws.
        return super.toString();
    }
}

// Stands in for com.baidu.mapapi.search.poi.PoiSearch of the Baidu POI search SDK, whose search server
// can't be had: a small replacement that searches the place file shipped with the stubs,
//   <stubs dir>/data/places.json   (stubs dir: system property vallalix.stubs.dir, default "stubs"
//                                   relative to the working directory)
// an array of {"name", "address", "city", "lat", "lng"}. It is read at every search.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A place matches a keyword when its name or address holds it. A nearby search keeps the places
 * within the radius of the point, nearest first; a city search keeps the places of the city ("北京"
 * and "北京市" name the same city). Results come 10 a page, pages counted from 0, and reach the
 * listener's onGetPoiResult on the main thread after the search call returns.
 */
public class PoiSearch {

    public static final String STUBS_DIR_PROPERTY = "vallalix.stubs.dir";
    private static final int PAGE_CAPACITY = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Ends the searcher: results still on their way are dropped and none reach the listener. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<PoiInfo> found = new ArrayList<>();
        if (centre != null) {
            for (PoiInfo place : loadPlaces()) {
                if (matches(place, option.keyword) && distance(centre, place.location) <= option.radius) found.add(place);
            }
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(distance(centre, a.location), distance(centre, b.location));
                }
            });
        }
        report(new PoiResult(page(found, option.pageNum), null));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String city = cityName(option.city);
        List<PoiInfo> found = new ArrayList<>();
        Map<String, CityInfo> elsewhere = new LinkedHashMap<>();
        for (PoiInfo place : loadPlaces()) {
            if (!matches(place, option.keyword)) continue;
            if (cityName(place.city).equals(city)) {
                found.add(place);
            } else {
                CityInfo info = elsewhere.get(place.city);
                if (info == null) {
                    info = new CityInfo();
                    info.city = place.city;
                    elsewhere.put(place.city, info);
                }
                info.num++;
            }
        }
        List<CityInfo> suggest = found.isEmpty() && !elsewhere.isEmpty() ? new ArrayList<>(elsewhere.values()) : null;
        report(new PoiResult(page(found, option.pageNum), suggest));
        return true;
    }

    private void report(final PoiResult result) {
        final OnGetPoiSearchResultListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onGetPoiResult(result);
            }
        });
    }

    private static List<PoiInfo> page(List<PoiInfo> found, int pageNum) {
        int from = pageNum * PAGE_CAPACITY;
        if (pageNum < 0 || from >= found.size()) return null;
        return new ArrayList<>(found.subList(from, Math.min(from + PAGE_CAPACITY, found.size())));
    }

    private static boolean matches(PoiInfo place, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        String key = keyword.toLowerCase(Locale.ROOT);
        return place.name.toLowerCase(Locale.ROOT).contains(key) || place.address.toLowerCase(Locale.ROOT).contains(key);
    }

    private static String cityName(String city) {
        if (city == null) return "";
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** Metres along the earth's surface (haversine). */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static List<PoiInfo> loadPlaces() {
        File file = new File(new File(System.getProperty(STUBS_DIR_PROPERTY, "stubs"), "data"), "places.json");
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<PoiInfo> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PoiInfo place = new PoiInfo();
                place.name = item.getString("name");
                place.address = item.getString("address");
                place.city = item.getString("city");
                place.location = new LatLng(item.getDouble("lat"), item.getDouble("lng"));
                places.add(place);
            }
            return places;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the place file " + file.getAbsolutePath(), e);
        }
    }
}

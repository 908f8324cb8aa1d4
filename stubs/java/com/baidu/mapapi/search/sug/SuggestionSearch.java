// Stands in for com.baidu.mapapi.search.sug.SuggestionSearch of the Baidu search SDK (not served by any
// reachable registry). The app only makes one and ends it; it asks it for nothing.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void destroy() {
    }
}

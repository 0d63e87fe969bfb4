/*
 * Stand-in for the AMap search SDK (com.amap.api.services, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with error code 1804 (unknown host) and no result; a test
 * drives a success by calling the app's listener with results it builds itself.
 */
package com.amap.api.services.help;

/** Tips for what is being typed, within a city. */
public class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}

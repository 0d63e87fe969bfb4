/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with a result whose error is NETWORK_ERROR; a test drives
 * a success by calling the app's listener with a result it builds itself.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The answer to an address lookup; the app reads only its error. */
public class GeoCodeResult extends SearchResult {
}

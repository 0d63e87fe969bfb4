/*
 * Backend stand-in for tests: a small local HTTP server answering the app from JSON data files
 * (stubs/server/data) and keeping the requests it receives.
 */
package standin.backend;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request the backend stand-in received: method, path, query parameters, form parameters (for
 * an application/x-www-form-urlencoded body), the body as text (e.g. JSON) and the headers (names
 * in lower case). Parameter and header maps hold every value in the order sent.
 */
public final class RecordedRequest {
    public final String method;
    public final String path;
    public final Map<String, List<String>> query;
    public final Map<String, List<String>> form;
    public final String body;
    public final Map<String, List<String>> headers;

    RecordedRequest(String method, String path, Map<String, List<String>> query,
                    Map<String, List<String>> form, String body, Map<String, List<String>> headers) {
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableMap(query);
        this.form = Collections.unmodifiableMap(form);
        this.body = body;
        this.headers = Collections.unmodifiableMap(headers);
    }

    /** First value of a query parameter, or null. */
    public String query(String name) {
        return first(query, name);
    }

    /** First value of a form parameter, or null. */
    public String form(String name) {
        return first(form, name);
    }

    /** First value of a header (any case), or null. */
    public String header(String name) {
        return first(headers, name.toLowerCase(java.util.Locale.ROOT));
    }

    private static String first(Map<String, List<String>> map, String name) {
        List<String> values = map.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public String toString() {
        return method + " " + path + " query=" + query + " form=" + form + " headers=" + headers
                + (body.isEmpty() ? "" : " body=" + body);
    }
}

/*
 * One request the SDK sent to the vendor's server stand-in (see Vendor), as a handler reads it:
 * method, path segments under the area, query, headers, and the body as JSON, or as form fields
 * and files for a multipart upload.
 */
package vendor;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public final class Call {
    public final String method;
    /** Path segments after the area's own, e.g. ["abc", "state_logs"] for /crashes/abc/state_logs. */
    public final List<String> segments;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    /** The JSON body, or the multipart form fields as strings; empty for none. */
    public final JsonObject body;
    /** Multipart files by form field name. */
    public final Map<String, byte[]> files;

    Call(String method, List<String> segments, Map<String, String> query, Map<String, String> headers, JsonObject body, Map<String, byte[]> files) {
        this.method = method;
        this.segments = segments;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.files = files;
    }

    public String header(String name) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
        }
        return null;
    }
}

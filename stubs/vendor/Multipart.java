/*
 * Reads a multipart/form-data body for the vendor's server stand-in (see Vendor): text fields go
 * into the call's JSON body, file parts into its files by field name.
 */
package vendor;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Cuts the body at each "--boundary" and stops at the closing "--boundary--" or when no later
 * delimiter follows. A part whose headers carry filename goes into files under its name; any other
 * named part goes into fields as UTF-8 text.
 */
final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String boundary, JsonObject fields, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') return;
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) return;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) return;
            String head = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attribute(head, "name");
            if (name != null) {
                if (attribute(head, "filename") != null) files.put(name, content);
                else fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String head, String key) {
        String marker = key + "=\"";
        int at = head.indexOf("; " + marker);
        if (at < 0) return null;
        int from = at + 2 + marker.length();
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

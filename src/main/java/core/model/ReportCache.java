/*
 * Groups the parts of a report held in memory: tags, cache items, attributes by key and attachment
 * URIs mapped to strings, all starting empty.
 */
package core.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportCache {
    public ArrayList<String> tags;
    public ArrayList<CacheItem> cacheItems;
    public HashMap<String, String> attributes;
    public HashMap<Uri, String> attachmentUris;

    public ReportCache() {
        tags = new ArrayList<>();
        cacheItems = new ArrayList<>();
        attributes = new HashMap<>();
        attachmentUris = new HashMap<>();
    }
}

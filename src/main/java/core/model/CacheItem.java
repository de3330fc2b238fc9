package core.model;

/** An item kept in a report's cache (ReportCache.cacheItems). */
public class CacheItem {
}

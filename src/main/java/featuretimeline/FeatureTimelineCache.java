package featuretimeline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.FeatureDetailsResponse;

/**
 * The timelines fetched so far, by feature request id (one shared instance).
 */
public class FeatureTimelineCache {
    public static FeatureTimelineCache instance;
    public final Map<Long, FeatureDetailsResponse> timelines = new ConcurrentHashMap<>();
}

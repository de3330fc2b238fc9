package feedback;

import model.Feature;

/**
 * A stored feature request that DeleteFeatureRequestTask removes.
 */
public class FeatureRequestHolder {
    public final Feature feature;

    public FeatureRequestHolder(Feature feature) {
        this.feature = feature;
    }
}

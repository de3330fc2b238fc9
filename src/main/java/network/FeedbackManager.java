package network;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.task.TaskRunner;
import feedback.FeatureRequestStore;
import logging.Logger2;
import model.Feature;

/**
 * Keeps the feature requests the list shows and sends the user's votes: {@link #refresh} sends
 * every stored vote not sent yet and marks it UPLOADED once the server has it.
 */
public class FeedbackManager {
    private static FeedbackManager instance;
    public final List<Feature> features = new CopyOnWriteArrayList<>();

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) instance = new FeedbackManager();
        return instance;
    }

    public void refresh() {
        TaskRunner.execute(() -> {
            for (Feature feature : FeatureRequestStore.load()) {
                if (feature.voteState == 3 || feature.voteState == 4) sendVote(feature);
            }
        });
    }

    private void sendVote(Feature feature) {
        FeedbackService.getInstance().vote(feature, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                feature.voteState = 2;
                try {
                    FeatureRequestStore.update(feature);
                } catch (JSONException e) {
                    Logger2.error("FeedbackManager", "vote not stored", e);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.w("FeedbackManager", "vote not sent, kept for the next refresh: " + error.getMessage());
            }
        });
    }

    /** Puts a changed feature request in place of the listed one. */
    public void onFeatureChanged(Feature feature) {
        for (int i = 0; i < features.size(); i++) {
            if (features.get(i).id == feature.id) features.set(i, feature);
        }
    }
}

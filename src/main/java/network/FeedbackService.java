/*
 * Builds each feature-request call and sends it through one shared NetworkManager under the
 * "FEATURES_REQUEST" tag. Results go only to the caller's Request.Callbacks, because nothing here
 * parses or stores a response. The list, new-request, comment and vote calls attach the current
 * UserSession uuid. The timeline call carries only the feature id, in its path.
 */
package network;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import app.session.UserSession;
import instabug.util.FeatureRequestEvent;
import model.Feature;

/**
 * The feature-request requests to the vendor's server: the list, a request's timeline, a new
 * request, a comment and a vote (like / unlike), each answered on a network thread.
 */
public class FeedbackService {
    private static FeedbackService instance;
    public final NetworkManager networkManager = new NetworkManager();

    /**
     * Being synchronized ensures that concurrent first calls create a single instance, and with it
     * a single NetworkManager.
     */
    public static synchronized FeedbackService getInstance() {
        if (instance == null) instance = new FeedbackService();
        return instance;
    }

    public void fetchFeatures(Request.Callbacks<RequestResponse, Throwable> callbacks) {
        // The uuid is read each time a request is built, so a change of user applies from the next
        // fetch onward.
        send(new Request.Builder().endpoint("/feature_reqs").method("GET")
                .addParameter(new RequestParameter<>("user_uuid", UserSession.getUuid())), callbacks);
    }

    public void fetchTimeline(long featureId, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        // The feature id goes into the path; for example, featureId 42 requests
        // /feature_reqs/42/timeline.
        send(new Request.Builder().endpoint("/feature_reqs/" + featureId + "/timeline").method("GET"), callbacks);
    }

    public void addFeature(Feature feature, String name, String email, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        // A null description is sent as an empty string. Title, name and email are passed as
        // given.
        Request.Builder builder = new Request.Builder().endpoint("/feature_reqs").method("POST")
                .addParameter(new RequestParameter<>("title", feature.title))
                .addParameter(new RequestParameter<>("description", feature.description == null ? "" : feature.description))
                .addParameter(new RequestParameter<>("name", name))
                .addParameter(new RequestParameter<>("email", email))
                .addParameter(new RequestParameter<>("user_uuid", UserSession.getUuid()));
        send(builder, callbacks);
    }

    public void addComment(FeatureRequestEvent comment, String name, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        // created_at carries comment.timestamp rather than the send time, and a null email is sent
        // as an empty string.
        Request.Builder builder = new Request.Builder().endpoint("/feature_reqs/" + comment.featureId + "/comment").method("POST")
                .addParameter(new RequestParameter<>("body", comment.message))
                .addParameter(new RequestParameter<>("name", name))
                .addParameter(new RequestParameter<>("email", comment.email == null ? "" : comment.email))
                .addParameter(new RequestParameter<>("created_at", comment.timestamp))
                .addParameter(new RequestParameter<>("user_uuid", UserSession.getUuid()));
        send(builder, callbacks);
    }

    /** Sends the user's vote: like when voted, else unlike. */
    public void vote(Feature feature, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        // The endpoint follows feature.voted at send time. Feature 42 with voted true posts to
        // /feature_reqs/42/like, and with voted false to /feature_reqs/42/unlike. FeedbackManager
        // resends a vote until it succeeds, so the flag must hold the user's latest choice.
        Request.Builder builder = new Request.Builder().endpoint("/feature_reqs/" + feature.id + (feature.voted ? "/like" : "/unlike")).method("POST")
                .addParameter(new RequestParameter<>("user_uuid", UserSession.getUuid()));
        send(builder, callbacks);
    }

    private void send(Request.Builder builder, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        // All five calls pass through here with the same tag and the same 1, handed unchanged to
        // NetworkManager.doRequest.
        networkManager.doRequest("FEATURES_REQUEST", 1, builder.build(), callbacks);
    }
}

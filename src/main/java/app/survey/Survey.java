package app.survey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import core.json.JsonSerializable;

/**
 * A survey as the vendor's server serves it and surveys_table keeps it: its questions, its
 * thank-you texts and what the user did with it. Type 0 is a custom survey, 1 an NPS survey and
 * 2 a store-rating survey (their thank-you texts differ). A survey with an empty trigger event is
 * time-triggered: it is due as soon as the SDK starts.
 */
public class Survey implements JsonSerializable, Serializable {

    /** Its state on the way to the server. */
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    public static final String READY_TO_SEND = "READY_TO_SEND";
    public static final String SYNCED = "SYNCED";

    /** How many SDK sessions have started since the survey was stored. */
    public static class SessionCounter implements Serializable {
        public int count;
    }

    public long id = -1;
    public int type;
    public String title;
    public String token;
    public ArrayList<SurveyQuestion> questions = new ArrayList<>();
    public String thankYouTitle;
    public String thankYouMessage;
    /** Whether the user may close it (isDismissible in surveys_table). */
    public boolean closeable = true;
    public boolean paused;
    public boolean answered;
    public boolean cancelled;
    public long shownAt;
    public long dismissedAt;
    public int attemptCount;
    public String triggerEvent = "";
    public String state = NOT_AVAILABLE;
    public SessionCounter sessionCounter = new SessionCounter();

    public boolean isDismissible() {
        return closeable;
    }

    /** A survey the user can't close must be answered through. */
    public boolean isRequired() {
        return !closeable;
    }

    /** Some, not all, of its questions answered: the user left it partway. */
    public boolean isPartial() {
        int answeredCount = 0;
        for (SurveyQuestion question : questions) {
            if (question.answer != null && !question.answer.isEmpty()) answeredCount++;
        }
        return answeredCount > 0 && answeredCount < questions.size();
    }

    /** Due to be shown: served, not yet answered or closed. */
    public boolean isDue() {
        return !paused && !answered && !cancelled && !questions.isEmpty();
    }

    public String getThankYouTitle() {
        return thankYouTitle;
    }

    public String getThankYouMessage() {
        return thankYouMessage;
    }

    public JSONArray thanksList() throws JSONException {
        JSONObject thanks = new JSONObject();
        thanks.put("title", thankYouTitle).put("message", thankYouMessage);
        return new JSONArray().put(thanks);
    }

    public void readThanksList(JSONArray thanksList) {
        JSONObject thanks = thanksList == null ? null : thanksList.optJSONObject(0);
        if (thanks != null) {
            thankYouTitle = thanks.optString("title", null);
            thankYouMessage = thanks.optString("message", null);
        }
    }

    @Override
    public String toJson() throws JSONException {
        return new JSONObject()
                .put("id", id)
                .put("type", type)
                .put("title", title)
                .put("token", token)
                .put("questions", SurveyQuestion.toJsonArray(questions))
                .put("thanks_list", thanksList())
                .put("dismissible", closeable)
                .put("paused", paused)
                .put("trigger_event", triggerEvent)
                .toString();
    }

    @Override
    public void fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        id = object.getLong("id");
        type = object.optInt("type");
        title = object.optString("title", null);
        token = object.optString("token", null);
        questions = SurveyQuestion.fromJsonArray(object.optJSONArray("questions"));
        readThanksList(object.optJSONArray("thanks_list"));
        closeable = object.optBoolean("dismissible", true);
        paused = object.optBoolean("paused");
        triggerEvent = object.optString("trigger_event", "");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Survey && ((Survey) other).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}

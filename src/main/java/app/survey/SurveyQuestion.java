/*
 * Models one survey question and converts it to and from a JSON object string. The static helpers
 * map a JSONArray to a list of questions and back, reusing each question's fromJson and toJson.
 * Parsing only overwrites fields whose keys are present, so absent keys keep the current values,
 * which on a fresh object are the field defaults. The answer and its timestamp are linked through
 * setAnswer.
 */
package app.survey;

import android.text.TextUtils;

import com.instabug.library.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.json.JsonSerializable;

/**
 * One question in a survey, with zero or more options.
 */
public class SurveyQuestion implements JsonSerializable, Serializable {

    public String title;
    public ArrayList<String> options;
    /**
     * questionId and type stay -1 when the parsed JSON lacks id or type.
     */
    public long questionId = -1;
    public String answer;
    public boolean enabled = true;
    public int type = -1;
    public long answeredAt;

    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String OPTIONS = "options";
    private static final String ANSWER = "answer";
    private static final String QUESTION_ID = "id";
    private static final String ANSWERED_AT = "answered_at";
    private static final String ENABLED = "enabled";

    public SurveyQuestion() {
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null options list is written as an empty array and a null answer as an empty string,
        // so the output always has both keys.
        jsonObject.put(QUESTION_ID, questionId)
                .put(TITLE, title)
                .put(TYPE, type)
                .put(OPTIONS, options != null ? new JSONArray(options) : new JSONArray())
                .put(ANSWER, answer == null ? "" : answer)
                .put(ANSWERED_AT, answeredAt)
                .put(ENABLED, enabled);

        return jsonObject.toString();
    }

    @Override
    public void fromJson(String jsonString) throws JSONException {
        Logger2.verbose(this, jsonString);
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has(QUESTION_ID)) {
            this.questionId = jsonObject.getLong(QUESTION_ID);
        }

        if (jsonObject.has(TITLE)) {
            title = jsonObject.getString(TITLE);
        }

        if (jsonObject.has(TYPE)) {
            this.type = jsonObject.getInt(TYPE);
        }

        if (jsonObject.has(OPTIONS)) {
            JSONArray optionsArray = jsonObject.getJSONArray(OPTIONS);

            ArrayList<String> options = new ArrayList<>();
            for (int i = 0; i < optionsArray.length(); i++) {
                // String.valueOf turns non-string elements into text, so a numeric option 3
                // becomes "3".
                options.add(String.valueOf(optionsArray.get(i)));
            }

            this.options = options;
        }

        if (jsonObject.has(ANSWER)) {
            // Order matters: setAnswer stamps answeredAt with the current time for a non-empty
            // answer, then a present answered_at key overwrites it with the stored value; without
            // that key the parse time is kept.
            this.setAnswer(jsonObject.getString(ANSWER));
        }
        if (jsonObject.has(ANSWERED_AT)) {
            this.answeredAt = jsonObject.getLong(ANSWERED_AT);
        }
        if (jsonObject.has(ENABLED)) {
            this.enabled = jsonObject.getBoolean(ENABLED);
        }
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        // A null or empty answer still replaces the old one but leaves answeredAt unchanged.
        if (this.answer != null && !TextUtils.isEmpty(answer)) {
            answeredAt = TimeUtils.currentTimeSeconds();
        }
    }

    public static ArrayList<SurveyQuestion> fromJsonArray(JSONArray jsonArray) throws JSONException {
        ArrayList<SurveyQuestion> questions = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                SurveyQuestion question = new SurveyQuestion();
                // Each element must be a JSON object or getJSONObject throws; it is turned back
                // into text because fromJson parses a string.
                question.fromJson(jsonArray.getJSONObject(i).toString());
                questions.add(question);
            }
        }
        return questions;
    }

    public static JSONArray toJsonArray(ArrayList<SurveyQuestion> questions) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                // Each question is serialized and re-parsed so the array holds JSON objects rather
                // than quoted strings.
                jsonArray.put(new JSONObject(questions.get(i).toJson()));
            }
        }
        return jsonArray;
    }

}

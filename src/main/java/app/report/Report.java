/*
 * Holds a report's settings and its ordered list of steps, and converts steps between org.json
 * arrays and objects in both directions. A step with a missing key keeps that field null, and
 * toJsonArray omits null fields, so a list parsed and written back keeps the same keys.
 */
package app.report;

import java.util.ArrayList;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report {

    public String title;
    public boolean enabled;
    public int version = 1;
    public ArrayList<ReportStep> steps;
    /**
     * Stamped with the clock when the object is constructed, not when the report is filled in or
     * saved.
     */
    public long createdAt = System.currentTimeMillis();

    static public class ReportStep {

        public String name;
        public String type;
        public String value;

        /**
         * An element that is not a JSON object is logged and skipped, so the result can be shorter
         * than the input array; an empty array gives an empty list.
         */
        public static ArrayList<ReportStep> parseList(JSONArray jsonSteps) {
            ArrayList<ReportStep> steps = new ArrayList<ReportStep>();
            for (int i = 0; i < jsonSteps.length(); i++) {
                try {
                    ReportStep step = ReportStep.parse(jsonSteps.getJSONObject(i));
                    steps.add(step);
                } catch (JSONException e) {
                    Logger2.error(ReportStep.class, e.toString(), e);
                }
            }

            return steps;
        }

        public static ReportStep parse(JSONObject jsonStep) {
            ReportStep step = new ReportStep();
            // If getString throws for a present key, the fields read before it stay set and the
            // partly filled step is still returned.
            try {
                if (jsonStep.has("name")) {
                    step.name = jsonStep.getString("name");
                }
                if (jsonStep.has("type")) {
                    step.type = jsonStep.getString("type");
                }
                if (jsonStep.has("value")) {
                    step.value = jsonStep.getString("value");
                }
            } catch (JSONException e) {
                Logger2.error(ReportStep.class, e.toString(), e);
            }

            return step;
        }

        public static JSONArray toJsonArray(ArrayList<ReportStep> reportSteps) {
            JSONArray array = new JSONArray();

            for (ReportStep reportStep : reportSteps) {
                JSONObject step = new JSONObject();
                try {
                    String name = reportStep.name;
                    if (name != null) {
                        step.put("name", name);
                    }
                    String type = reportStep.type;
                    if (type != null) {
                        step.put("type", type);
                    }
                    String value = reportStep.value;
                    if (value != null) {
                        step.put("value", value);
                    }
                } catch (JSONException e) {
                    Logger2.error(ReportStep.class, e.toString(), e);
                }
                // The object is added even when a put failed, so the array has one entry per step.
                array.put(step);
            }

            return array;
        }

        public ReportStep withType(Class<?> targetClass) {
            // For Report.class this gives "Report"; for the nested ReportStep class it gives
            // "ReportStep".
            type = targetClass.getSimpleName();
            return this;
        }
    }
}

/*
 * Builds the diagnostics array with one JSON object per non-fatal, holding its descriptive columns
 * plus an occurrences array that pairs each reported_at with the state read from its file.
 * Occurrence i and state file i are matched by index, so stateFiles must be at least as long as
 * occurrences.
 */
package app.diagnostics.mapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.valralin.model.NonFatalException;

/**
 * One object per non-fatal, with its columns and its occurrences (reported_at and, where its
 * state file is still there, the state it was recorded with).
 */
public class NonFatalMapperImpl implements NonFatalMapper {

    @Override
    public JSONArray toJsonArray(List<NonFatalException> nonFatalExceptions) throws JSONException {
        JSONArray array = new JSONArray();
        for (NonFatalException nonFatal : nonFatalExceptions) {
            JSONArray occurrences = new JSONArray();
            // An empty occurrences list yields an empty occurrences array.
            for (int i = 0; i < nonFatal.occurrences.size(); i++) {
                JSONObject occurrence = new JSONObject().put("reported_at", nonFatal.occurrences.get(i));
                String stateFile = nonFatal.stateFiles.get(i);
                // A null path or a deleted file leaves the occurrence with reported_at only.
                if (stateFile != null && new File(stateFile).exists()) {
                    try {
                        // Read as UTF-8; unreadable content is skipped, but text that isn't a JSON
                        // object throws JSONException out of toJsonArray.
                        occurrence.put("state", new JSONObject(new String(Files.readAllBytes(new File(stateFile).toPath()), StandardCharsets.UTF_8)));
                    } catch (java.io.IOException e) {
                        // the occurrence goes without its state
                    }
                }
                occurrences.put(occurrence);
            }
            array.put(new JSONObject()
                    .put("exception_type", nonFatal.exceptionType)
                    .put("declaring_class", nonFatal.declaringClass)
                    .put("file_name", nonFatal.fileName)
                    .put("method_name", nonFatal.methodName)
                    .put("line_number", nonFatal.lineNumber)
                    .put("message", nonFatal.message)
                    .put("stack_trace", nonFatal.stackTrace)
                    .put("occurrences", occurrences));
        }
        return array;
    }
}

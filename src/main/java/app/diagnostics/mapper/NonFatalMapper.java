package app.diagnostics.mapper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

import app.valralin.model.NonFatalException;

/** Turns recorded non-fatals into the "non_fatals" array of the diagnostics request. */
public interface NonFatalMapper {
    JSONArray toJsonArray(List<NonFatalException> nonFatalExceptions) throws JSONException;
}

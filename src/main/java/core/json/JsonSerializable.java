package core.json;

import org.json.JSONException;

/**
 * A model that writes itself to a JSON string and reads itself back from one.
 */
public interface JsonSerializable {
    String toJson() throws JSONException;

    void fromJson(String json) throws JSONException;
}

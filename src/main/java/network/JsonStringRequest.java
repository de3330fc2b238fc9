/*
 * Volley string request that posts a stored string as its JSON body, with response caching off.
 */
package network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class JsonStringRequest extends StringRequest {

    public String body;

    public JsonStringRequest(String url, String body,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, url, listener, errorListener);

        setShouldCache(false);
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encodes with the platform default charset; a null body makes this throw
        // NullPointerException.
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

}

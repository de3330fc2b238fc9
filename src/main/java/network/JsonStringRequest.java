package network;

import n2.q_2;

import o2.o;

/**
 * Request that sends body as its JSON payload. Caching is off, so every call is sent again.
 */
public class JsonStringRequest extends o {

    public String body;

    public JsonStringRequest(String url, String body,
                             q_2.b_2<String> listener, q_2.a_2 errorListener) {
        super(1, url, listener, errorListener);

        setShouldCache(false);
        this.body = body;
    }

    @Override
    public byte[] getBody() throws n2.a_2 {
        // body is read at send time and must not be null.
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

}

package app.util;

import com.instabug.library.networkv2.RequestResponse;

/** Texts about a request's answer for the SDK's logs and errors. */
public final class ResponseMessages {

    private ResponseMessages() {
    }

    /** The message with the answer's status code after it. */
    public static String appendResponseCode(RequestResponse response, StringBuilder message) {
        return message.append(response.getResponseCode()).toString();
    }
}

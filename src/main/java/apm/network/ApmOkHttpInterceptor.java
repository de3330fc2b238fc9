package apm.network;

import android.content.SharedPreferences;

import app.prefs.Clock;
import app.prefs.PrefsHolder;

import instabug.core.ServiceLocator;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.valralin.ValraLin;

import logging.Logger2;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pb.NetworkRequest;

/**
 * Records each call as a NetworkRequest, inserted once before proceeding and again after the
 * response is read.
 */
public class ApmOkHttpInterceptor implements Interceptor {

    private static final String TAG = "InstabugAPMOkhttpInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        final NetworkRequest networkRequest = new NetworkRequest();

        Logger2.logVerbose(TAG, "populate network request started");

        // Stored in microseconds: a wall-clock reading of 1500 ms becomes 1,500,000.
        networkRequest.startTime = System.currentTimeMillis() * 1000;

        // Get request and connection
        final Request request = chain.request();

        // Save request body (without touching original one)
        final RequestBody requestBody = request.body();
        if (requestBody != null) {

            // Kept as reported, so it can be -1 when the length is unknown, the same value checked
            // below.
            networkRequest.requestBodySize = requestBody.contentLength();

            // Request body cannot be saved in form of byte array,
            // instead of that it must be written to Okio buffer,
            // and then this buffer can be converted to a String
            String requestBodyString;
            // A body that cannot be written out leaves requestBody null; the request itself still
            // proceeds.
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                requestBodyString = buffer.readUtf8();
            } catch (IOException e) {
                Logger2.logError(TAG, "Failed to read request body", e);
                requestBodyString = null;
            }
            networkRequest.requestBody = requestBodyString;
        }

        // Save request URL and method
        networkRequest.method = request.method();
        networkRequest.url = request.url().toString();

        // Put all request headers into a map
        final Map<String, String> requestHeaders = new HashMap<>();

        // Request body headers
        if (requestBody != null) {
            // Body-derived entries go in first, so an explicit header with the same lowercased
            // name overwrites them.
            if (requestBody.contentType() != null) {
                requestHeaders.put("content-type", requestBody.contentType().toString());
            }
            if (requestBody.contentLength() != -1L) {
                requestHeaders.put("content-length", String.valueOf(requestBody.contentLength()));
            }
        }

        // Other request headers
        final Headers headers = request.headers();
        for (int i = 0, size = headers.size(); i < size; i++) {

            // Lowercased so the "content-type" and "x-apollo-operation-name" lookups match any
            // casing; repeated header names keep the last value.
            final String name = headers.name(i).toLowerCase();
            final String value = headers.value(i);

            requestHeaders.put(name, value);

        }

        boolean graphQLEnabled = false;
        // The operation name is recorded only when the header is present and the preference flag
        // is on; a missing provider or preferences counts as disabled.
        if (requestHeaders.containsKey("x-apollo-operation-name")) {
            final Clock configurationProvider = ServiceLocator.getCoreConfig();
            SharedPreferences preferences;
            if (configurationProvider != null
                    && (preferences = ((PrefsHolder) configurationProvider).preferences) != null) {
                graphQLEnabled = preferences.getBoolean("NETWORK_GRAPHQL_ENABLED", false);
            }
        }
        final boolean isGraphQLRequest = graphQLEnabled;
        if (isGraphQLRequest) {

            networkRequest.graphQlQueryName = requestHeaders.get("x-apollo-operation-name");
        }

        // Convert request headers to String in JSON format
        networkRequest.requestHeaders = new JSONObject(requestHeaders).toString();

        // Save request content-type
        networkRequest.requestContentType = requestHeaders.get("content-type");

        // Insert NetworkRequest into database
        networkRequest.insert(null);

        // Duration uses nanoTime, separate from the wall-clock startTime above, and is converted
        // to milliseconds.
        final long requestStartTime = System.nanoTime();
        Response response = null;
        try {

            Logger2.debug("APM", "Request [$method] $url has started.".replace("$method", request.method()).replace("$url", request.url().toString()));

            // Actual request
            response = chain.proceed(request);

        } catch (Exception e) {

            // A thrown call is logged with response code 0 and the exception's simple class name,
            // then rethrown so the caller sees the same failure.
            networkRequest.totalDuration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartTime);
            networkRequest.errorMessage = e.getClass().getSimpleName();
            networkRequest.responseCode = 0;


            // need to call this method implicitly due to the lack of support in OkHttp of onError(e)
            // which means that this catch block will be performed only on fatals such as
            // no internet connection available, connection timeout or similar,
            // therefore we must insert network request to mobile sdk to be uploaded later on

            networkRequest.executor.execute(new NetworkRequest.FailedRequestTask(networkRequest, e));

            Logger2.logError(TAG, "Failed to proceed request", e);

            throw e;
        }

        // Response time
        networkRequest.totalDuration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartTime);

        // Status code
        networkRequest.responseCode = response.code();

        if (networkRequest.responseCode > 0) networkRequest.errorMessage = null;

        // Response headers
        final Map<String, String> responseHeaderMap = new HashMap<>();
        final Headers responseHeaders = response.headers();
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {

            final String name = responseHeaders.name(i).toLowerCase();
            final String value = responseHeaders.value(i);

            responseHeaderMap.put(name, value);
        }
        networkRequest.responseHeaders = new JSONObject(responseHeaderMap).toString();

        // Response content-type
        networkRequest.responseContentType = responseHeaderMap.get("content-type");

        // Response body
        try {

            // The whole body is read into memory, which is why OutOfMemoryError is caught
            // separately below.
            final BufferedSource source = response.body().source();
            source.request(Integer.MAX_VALUE);// Buffer the body.
            final Buffer buffer = source.buffer();
            networkRequest.responseBodySize = buffer.size();
            // Decoded as UTF-8 regardless of the charset in the response content-type.
            final Charset charset = Charset.forName("UTF-8");
            // Response body saved as string
            networkRequest.responseBody = buffer.clone().readString(charset);

            String errorType = null;
            // Flagged only when the body parses as JSON and has a non-empty "errors" array; a
            // missing key or non-JSON body throws JSONException and leaves graphQlError unset.
            if (isGraphQLRequest) {
                try {
                    final JSONObject jsonResponse = new JSONObject(networkRequest.responseBody);
                    final JSONArray errors = jsonResponse.getJSONArray("errors");
                    if (errors != null && errors.length() != 0) {
                        errorType = "GraphQLError";
                    }
                } catch (JSONException ignore) {

                }
                if (errorType != null) {
                    networkRequest.graphQlError = errorType;
                }
            }

        } catch (OutOfMemoryError e) {
            ValraLin.report(e, "Not enough memory for saving response");
            Logger2.logError(TAG, "Not enough memory for saving response", e);
        } catch (Exception e) {
            Logger2.logError(TAG, "Failed to get response body", e);
        }

        Logger2.logVerbose(TAG, "inserting network log");
        networkRequest.insert(null);

        // return original response
        return response;
    }
}

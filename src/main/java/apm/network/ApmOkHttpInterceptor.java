package apm.network;

import android.content.SharedPreferences;

import cb.ConfigurationProvider;
import cb.ConfigurationProviderImpl;

import d7.DebugLogger;

import instabug.core.ServiceLocator;

import dp.f_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.valralin.ValraLin;

import mi.JsonUtils;
import logging.Logger2;

import mp.d;
import mp.g_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pb.NetworkRequest;

import yo.e0_2;
import yo.f0_2;
import yo.s_2;
import yo.u_2;
import yo.z_2;

/**
 * Records each call as a NetworkRequest, inserted once before proceeding and again after the
 * response is read.
 */
public class ApmOkHttpInterceptor implements u_2 {

    private static final String TAG = "InstabugAPMOkhttpInterceptor";

    @Override
    public f0_2 a(u_2.a_2 chain) throws IOException {

        final NetworkRequest networkRequest = new NetworkRequest();

        Logger2.logVerbose(TAG, "populate network request started");

        // Stored in microseconds: a wall-clock reading of 1500 ms becomes 1,500,000.
        networkRequest.startTime = System.currentTimeMillis() * 1000;

        // Get request and connection
        final z_2 request = ((f_2) chain).e;

        // Save request body (without touching original one)
        final e0_2 requestBody = request.d_3;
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
                d buffer = new d();
                requestBody.writeTo(buffer);
                requestBodyString = buffer.V();
            } catch (IOException e) {
                Logger2.logError(TAG, "Failed to read request body", e);
                requestBodyString = null;
            }
            networkRequest.requestBody = requestBodyString;
        }

        // Save request URL and method
        networkRequest.method = request.b;
        networkRequest.url = request.a.i;

        // Put all request headers into a map
        final Map<String, String> requestHeaders = new HashMap<>();

        // Request body headers
        if (requestBody != null) {
            // Body-derived entries go in first, so an explicit header with the same lowercased
            // name overwrites them.
            if (requestBody.contentType() != null) {
                requestHeaders.put("content-type", requestBody.contentType().a);
            }
            if (requestBody.contentLength() != -1L) {
                requestHeaders.put("content-length", String.valueOf(requestBody.contentLength()));
            }
        }

        // Other request headers
        final s_2 headers = request.c;
        for (int i = 0, size = headers.size(); i < size; i++) {

            // Lowercased so the "content-type" and "x-apollo-operation-name" lookups match any
            // casing; repeated header names keep the last value.
            final String name = headers.c(i).toLowerCase();
            final String value = headers.f(i);

            requestHeaders.put(name, value);

        }

        boolean graphQLEnabled = false;
        // The operation name is recorded only when the header is present and the preference flag
        // is on; a missing provider or preferences counts as disabled.
        if (requestHeaders.containsKey("x-apollo-operation-name")) {
            final ConfigurationProvider configurationProvider = ServiceLocator.getConfigurationProvider();
            SharedPreferences preferences;
            if (configurationProvider != null
                    && (preferences = ((ConfigurationProviderImpl) configurationProvider).preferences) != null) {
                graphQLEnabled = preferences.getBoolean("NETWORK_GRAPHQL_ENABLED", false);
            }
        }
        final boolean isGraphQLRequest = graphQLEnabled;
        if (isGraphQLRequest) {

            networkRequest.graphQlQueryName = requestHeaders.get("x-apollo-operation-name");
        }

        // Convert request headers to String in JSON format
        networkRequest.requestHeaders = JsonUtils.toJson(requestHeaders).toString();

        // Save request content-type
        networkRequest.requestContentType = requestHeaders.get("content-type");

        // Insert NetworkRequest into database
        networkRequest.insert(null);

        // Duration uses nanoTime, separate from the wall-clock startTime above, and is converted
        // to milliseconds.
        final long requestStartTime = System.nanoTime();
        f0_2 response = null;
        try {

            DebugLogger.apm("Request [$method] $url has started.".replace("$method", request.b).replace("$url", request.a.i));

            // Actual request
            response = ((f_2) chain).c(request);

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
        networkRequest.responseCode = response.t;

        if (networkRequest.responseCode > 0) networkRequest.errorMessage = null;

        // Response headers
        final Map<String, String> responseHeaderMap = new HashMap<>();
        final s_2 responseHeaders = response.v;
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {

            final String name = responseHeaders.c(i).toLowerCase();
            final String value = responseHeaders.f(i);

            responseHeaderMap.put(name, value);
        }
        networkRequest.responseHeaders = JsonUtils.toJson(responseHeaderMap).toString();

        // Response content-type
        networkRequest.responseContentType = responseHeaderMap.get("content-type");

        // Response body
        try {

            // The whole body is read into memory, which is why OutOfMemoryError is caught
            // separately below.
            final g_2 source = response.w.source();
            source.d(Integer.MAX_VALUE);// Buffer the body.
            final d buffer = source.m();
            networkRequest.responseBodySize = buffer.r;
            // Decoded as UTF-8 regardless of the charset in the response content-type.
            final Charset charset = Charset.forName("UTF-8");
            // Response body saved as string
            networkRequest.responseBody = buffer.clone().X(charset);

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

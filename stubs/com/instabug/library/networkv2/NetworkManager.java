/*
 * Stand-in for the vendor SDK's network manager (the served one needs the vendor's SDK built and
 * sends to the vendor's fixed hosts; tools/AndroidRes.java keeps it off the class path). It sends
 * a served networkv2 Request over HttpURLConnection and answers its callbacks with a served
 * RequestResponse. The System property drarolin.sdk.url (set by the vendor stand-in,
 * stubs/vendor) replaces the scheme and host of every request, the code's absolute hosts
 * included; without it a request goes where the code says.
 */
package com.instabug.library.networkv2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkManager {

    /** The System property that points the SDK's requests at another server. */
    public static final String URL_PROPERTY = "drarolin.sdk.url";
    /** Where a relative url or endpoint is sent. */
    public static final String DEFAULT_BASE = "https://api.instabug.com/api/sdk/v3";

    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "IBG-network");
        thread.setDaemon(true);
        return thread;
    });

    public NetworkManager() {
    }

    public static boolean isOnline(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Sends the request on a network thread. */
    public void doRequest(String feature, int type, Request request, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        executor.execute(() -> doRequestOnSameThread(type, request, callbacks));
    }

    /** Sends the request on the calling thread. */
    public void doRequestOnSameThread(int type, Request request, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        RequestResponse response;
        try {
            response = send(type, request);
        } catch (IOException | RuntimeException e) {
            if (callbacks != null) callbacks.onFailed(e);
            return;
        }
        if (callbacks == null) return;
        if (response.getResponseCode() >= 400) {
            callbacks.onFailed(new RequestException(response.getResponseCode(), String.valueOf(response.getResponseBody())));
        } else {
            callbacks.onSucceeded(response);
        }
    }

    /** The address a request goes to: relative ones under the SDK's base, the host replaced. */
    public static String resolve(String url) {
        if (url.startsWith("/")) url = DEFAULT_BASE + url;
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) return url;
        URI uri = URI.create(url);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return base.replaceAll("/+$", "") + path + query;
    }

    private static RequestResponse send(int type, Request request) throws IOException {
        int requestType = request.getRequestType() > 0 ? request.getRequestType() : type;
        String url = request.getRequestUrl();
        if (url == null || url.isEmpty()) url = request.getEndpoint();
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        String method = request.getRequestMethod() != null ? request.getRequestMethod() : "GET";
        connection.setRequestMethod(method);
        List<RequestParameter<String>> headers = request.getHeaders();
        if (headers != null) {
            for (RequestParameter<String> header : headers) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        if (requestType == 2) {
            writeMultipart(connection, request);
        } else if (!"GET".equals(method) && !"DELETE".equals(method)) {
            String body = request.getRequestBody();
            byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
        }
        RequestResponse response = new RequestResponse();
        int code = connection.getResponseCode();
        response.setResponseCode(code);
        // header names are case-insensitive (the server may send "If-match" for "If-Match")
        Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null && !entry.getValue().isEmpty()) responseHeaders.put(entry.getKey(), entry.getValue().get(0));
        }
        response.setHeaders(responseHeaders);
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] bytes = in == null ? new byte[0] : readAll(in);
        File download = request.getDownloadedFile();
        if (requestType == 3 && download != null && code < 400) {
            Files.write(download.toPath(), bytes);
            response.setResponseBody(download.getAbsolutePath());
        } else {
            response.setResponseBody(new String(bytes, StandardCharsets.UTF_8));
        }
        connection.disconnect();
        return response;
    }

    private static void writeMultipart(HttpURLConnection connection, Request request) throws IOException {
        String boundary = "----drarolin" + UUID.randomUUID();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            List<RequestParameter> parameters = request.getRequestBodyParameters();
            if (parameters != null) {
                for (RequestParameter parameter : parameters) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter.getKey()
                            + "\"\r\n\r\n" + parameter.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            FileToUpload file = request.getFileToUpload();
            if (file != null) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getFilePartName()
                        + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getFileType()
                        + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(new File(file.getFilePath()).toPath()));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}

/*
 * Part of the bank payment gateway's client (see api.ApiClient, a stand-in): the gateway host the
 * app picks for a payment. The stand-in answers in-process, so this host is never called.
 */
package config;

public final class ApiConfig {
    public static String baseUrl;

    private ApiConfig() {
    }
}

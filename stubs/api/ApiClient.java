/*
 * Stand-in for the bank payment gateway's remote API (the io.alrotia / UPG hosts that
 * config.ApiConfig.baseUrl names). A payment gateway is a billing service that can't be had here,
 * so this answers in-process and never calls a host: it keeps the transactions it hands out and
 * reports every one as unpaid, unless a test's own call sets ApiClient.setPaid(true).
 */
package api;

public final class ApiClient {
    private static final GatewayService SERVICE = new GatewayService();

    private ApiClient() {
    }

    public static GatewayService getService() {
        return SERVICE;
    }

    /** For a test's own call only: whether the gateway reports the payments it sees as paid. */
    public static void setPaid(boolean paid) {
        SERVICE.paid = paid;
    }
}

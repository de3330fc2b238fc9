/*
 * Shared parent of payment requests; adds IsMobileSDK, true by default.
 */
package payment.model;

import com.google.gson.annotations.SerializedName;

public class BaseRequest {

    @SerializedName("IsMobileSDK")
    public boolean mobileSdk = true;

}

package sr;

import com.google.gson.annotations.SerializedName;

/** One company paper image: its attachment type ("27" commercial register, "28" tax card) and Base64 data. */
public class SaveRequestParam {
    @SerializedName("type")
    private final String type;
    @SerializedName("base64")
    private final String base64;

    public SaveRequestParam(String type, String base64) {
        this.type = type;
        this.base64 = base64;
    }

    public String getType() {
        return type;
    }

    public String getBase64() {
        return base64;
    }
}

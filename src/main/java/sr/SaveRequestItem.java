/*
 * Holds the editable company fields as Gson maps them. The JSON keys name_ar and name_en differ
 * from the Java names nameArabic and nameEnglish, so the annotation values, not the field names,
 * are what must match the server's keys.
 */
package sr;

import com.google.gson.annotations.SerializedName;

/** The company data the client edits. */
public class SaveRequestItem {
    @SerializedName("address")
    private String address;
    /**
     * The same rule applies to this name field and the English one below: change the annotation,
     * not just the field, to change the key.
     */
    @SerializedName("name_ar")
    private String nameArabic;
    @SerializedName("name_en")
    private String nameEnglish;
    @SerializedName("mobile")
    private String mobile;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNameArabic() {
        return nameArabic;
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

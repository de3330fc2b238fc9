/*
 * Holds the parameters of the save request: either the company's data under "item" or its paper
 * images under "params", each written by Gson under its annotated key rather than its field name.
 */
package sr;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** What client/save stores: the company data (item) or company paper images (params). */
public class SaveRequestBody {
    @SerializedName("item")
    private SaveRequestItem item;
    @SerializedName("params")
    private List<SaveRequestParam> params;

    public SaveRequestItem getItem() {
        return item;
    }

    public void setItem(SaveRequestItem item) {
        this.item = item;
    }

    public List<SaveRequestParam> getParams() {
        return params;
    }

    public void setParams(List<SaveRequestParam> params) {
        this.params = params;
    }
}

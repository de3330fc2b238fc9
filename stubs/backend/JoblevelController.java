/*
 * Backend stand-in (see Backend): the "joblevel" operation of the request screens, details: the
 * booking options of a job level (namespace "home" for casual requests, "distribution" for
 * domestic ones): truck sizes and their boxes, more truck types, shipment groups and types, load
 * types, accessories, promotions, pick-up lead times and the client's saved destinations. Each
 * job level is kept in the Store's "joblevel" table (filled with the stand-in's options on first
 * use); saved destinations come from the "clientdestination" table (the signed-in client's own,
 * when the call carries its token).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JoblevelController {

    private static JsonObject item(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) object.add((String) pairs[i], (JsonElement) value);
            else object.addProperty((String) pairs[i], value == null ? null : String.valueOf(value));
        }
        return object;
    }

    private static JsonArray array(JsonObject... items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }

    /** Truck size {id, name, alias} with its boxes {id, name, length, width, height, weight}. */
    private static JsonObject truckSize(String id, String name, String alias, JsonArray boxes) {
        for (JsonElement box : boxes) box.getAsJsonObject().addProperty("truck_type_id", id + box.getAsJsonObject().get("id").getAsString());
        return item("id", id, "name", name, "alias", alias, "TruckTypeBox", boxes);
    }

    private static JsonObject box(String id, String name, double length, double width, double height, double weight) {
        return item("id", id, "name", name, "length", length, "width", width, "height", height, "weight", weight);
    }

    private static JsonObject level(String id, String namespace, String name) {
        JsonObject level = item("id", id, "namespace", namespace, "name", name,
                "pickup_sla_for_workinghours", "2", "pickup_sla_for_nonworkinghours", "4");
        level.add("TruckTypeSize", array(
                truckSize("1", "Suzuki", "Small truck", array(box("1", "Open", 2.5, 1.5, 1.2, 1), box("2", "Closed", 2.5, 1.5, 1.5, 1))),
                truckSize("2", "Dababa", "Medium truck", array(box("1", "Open", 4, 2, 1.8, 3), box("2", "Closed", 4, 2, 2, 3))),
                truckSize("3", "Jumbo", "Large truck", array(box("1", "Open", 7, 2.4, 2.4, 8), box("2", "Closed", 7, 2.4, 2.6, 8)))));
        level.add("MoreTruckType", array(
                item("id", "1", "name", "Refrigerated truck", "truck_type_size_id", "3", "truck_type_size_alias", "Large truck", "is_pinned", "0", "image", "")));
        level.add("CommodityGroup", array(
                item("id", "1", "name", "Food", "name_en", "Food", "name_ar", "Food", "image", ""),
                item("id", "2", "name", "Furniture", "name_en", "Furniture", "name_ar", "Furniture", "image", "")));
        level.add("Commodity", array(
                item("id", "1", "name", "Rice", "name_en", "Rice", "name_ar", "Rice", "commodity_group_id", "1", "image", "", "image_selected", ""),
                item("id", "2", "name", "Vegetables", "name_en", "Vegetables", "name_ar", "Vegetables", "commodity_group_id", "1", "image", "", "image_selected", ""),
                item("id", "3", "name", "Chairs", "name_en", "Chairs", "name_ar", "Chairs", "commodity_group_id", "2", "image", "", "image_selected", ""),
                item("id", "4", "name", "Tables", "name_en", "Tables", "name_ar", "Tables", "commodity_group_id", "2", "image", "", "image_selected", "")));
        level.add("LoadType", array(
                item("id", "1", "name", "Boxes", "image", "", "image_selected", ""),
                item("id", "2", "name", "Pallets", "image", "", "image_selected", ""),
                item("id", "3", "name", "Bags", "image", "", "image_selected", ""),
                item("id", "4", "name", "Loose", "image", "", "image_selected", ""),
                item("id", "5", "name", "Drums", "image", "", "image_selected", ""),
                item("id", "6", "name", "Rolls", "image", "", "image_selected", "")));
        level.add("Accessory", array(
                item("id", "1", "name", "Worker", "price", "100", "image", "", "image_selected", ""),
                item("id", "2", "name", "Trolley", "price", "50", "image", "", "image_selected", "")));
        level.add("Promotion", new JsonArray());
        return level;
    }

    private static JsonObject levelFor(Store store, String namespace) {
        if (store.table("joblevel").isEmpty()) {
            store.table("joblevel").put("home", level("1", "home", "Casual"));
            store.table("joblevel").put("distribution", level("2", "distribution", "Domestic"));
        }
        return store.table("joblevel").get(namespace);
    }

    /**
     * The truck type groups a client may book, in the order the app reads them: domestic first,
     * then container (import and export); kept in the Store's "truck_type_group" table.
     */
    static JsonArray truckTypeGroups(Store store) {
        if (store.table("truck_type_group").isEmpty()) {
            store.table("truck_type_group").put("1", item("id", "1", "name", "Domestic", "TruckType", array(
                    item("id", "1", "name", "Suzuki", "name_en", "Suzuki", "name_ar", "Suzuki", "image", ""),
                    item("id", "2", "name", "Dababa", "name_en", "Dababa", "name_ar", "Dababa", "image", ""))));
            store.table("truck_type_group").put("2", item("id", "2", "name", "Container", "TruckType", array(
                    item("id", "3", "name", "Container 20ft", "name_en", "Container 20ft", "name_ar", "Container 20ft", "image", ""),
                    item("id", "4", "name", "Container 40ft", "name_en", "Container 40ft", "name_ar", "Container 40ft", "image", ""))));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.table("truck_type_group").values()) groups.add(group.deepCopy());
        return groups;
    }

    /** {namespace} -> the job level's booking options and the client's saved destinations. */
    public JsonObject details(Store store, JsonObject request) {
        String namespace = JobController.string(JobController.parameters(request), "namespace");
        JsonObject level = namespace == null ? null : levelFor(store, namespace);
        if (level == null) return JobController.result(false, "Unknown job level");
        JsonObject data = level.deepCopy();
        JsonArray destinations = new JsonArray();
        JsonObject client = store.clientForToken(JobController.string(request, "jwtToken"));
        String clientId = client == null ? null : JobController.string(client, "id");
        for (JsonObject destination : store.table("clientdestination").values()) {
            String owner = JobController.string(destination, "client_id");
            if (owner == null || clientId == null || owner.equals(clientId)) destinations.add(destination.deepCopy());
        }
        data.add("ClientDestination", destinations);
        JsonObject answer = JobController.result(true, "");
        answer.add("response_data", data);
        return answer;
    }
}

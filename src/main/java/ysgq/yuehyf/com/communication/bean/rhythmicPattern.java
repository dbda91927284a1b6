/*
 * Holds a rhythm pattern's id and name as Gson maps them from JSON, accepting either the primary
 * key or its alternate for each field.
 */
package ysgq.yuehyf.com.communication.bean;

import com.google.gson.annotations.SerializedName;

public class rhythmicPattern {
    // Also read under the names of the sample in GsonStyleBean
    @SerializedName(value = "id", alternate = "rhythmicPatternId")
    private String id;
    @SerializedName(value = "name", alternate = "title")
    private String name;

    public rhythmicPattern(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

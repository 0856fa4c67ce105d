/*
 * Wraps a task-list reply: "Success", "Msg" and a lowercase "data" array of DataList entries,
 * which AppListAdapter renders. A missing "data" key leaves getDataLists returning null.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskRetro {
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("Msg")
    private String Msg;
    @JsonProperty("data")
    private ArrayList<DataList> dataLists;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<DataList> getDataLists() {
        return dataLists;
    }

    public String getMsg() {
        return Msg;
    }
}

/*
 * Wraps a history reply: a "Success" string and the "Data" array, parsed into DataHistry rows for
 * HistryAdapter. If "Data" is absent, the list stays null.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistryRetro {
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("Data")
    private ArrayList<DataHistry> datahistries;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<DataHistry> getDatahistries() {
        return datahistries;
    }

    public void setDatahistries(ArrayList<DataHistry> datahistries) {
        this.datahistries = datahistries;
    }
}

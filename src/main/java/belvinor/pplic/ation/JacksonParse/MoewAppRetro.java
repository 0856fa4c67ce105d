/*
 * Wraps a reply listing other apps: the "Success" string and the lowercase "data" array of
 * DataMore entries for MoreAppsAdapter. Without "data", the list stays null.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MoewAppRetro {
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("data")
    private ArrayList<DataMore> dataMores;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<DataMore> getDataMores() {
        return dataMores;
    }
}

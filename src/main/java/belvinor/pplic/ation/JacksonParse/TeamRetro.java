/*
 * Wraps a team reply: "Message", "Success" and a "Data" array of DataTeam names for TeamAdapter.
 * Other keys are skipped, and a missing "Data" key leaves getDataTeams returning null.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamRetro {
    @JsonProperty("Message")
    private String Message;
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("Data")
    private ArrayList<DataTeam> dataTeams;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<DataTeam> getDataTeams() {
        return dataTeams;
    }
}

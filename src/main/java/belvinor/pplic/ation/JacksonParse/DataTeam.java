/*
 * Holds one team member's name from JSON; TeamAdapter shows it after "Name: ".
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataTeam {
    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }
}

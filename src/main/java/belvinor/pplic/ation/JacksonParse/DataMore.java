/*
 * Holds one entry of the other-apps list from JSON. MoreAppsAdapter uses only the logo, and name
 * and package_name have no getter.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataMore {
    @JsonProperty("name")
    private String name;
    @JsonProperty("package_name")
    private String package_name;
    @JsonProperty("link")
    private String link;
    @JsonProperty("logo")
    private String logo;

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }
}

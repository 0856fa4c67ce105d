/*
 * Holds a reply carrying a version, a success flag, a message, a count visibility flag, several
 * links, two hide flags and a "Data" array of DataSplsh items. Unknown keys are skipped. Every
 * value is a string, so flags such as count_visible have to be compared as text, not as numbers.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SplshRetro {
    @JsonProperty("Version")
    private String Version;
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("Message")
    private String Message;
    @JsonProperty("count_visible")
    private String count_visible;
    @JsonProperty("privacy_policy_link")
    private String privacy_policy_link;
    @JsonProperty("link")
    private String link;
    @JsonProperty("hide_link")
    private String hide_link;
    @JsonProperty("hide_subscriblink")
    private String hide_subscriblink;
    @JsonProperty("sabscriblink")
    private String sabscriblink;
    /**
     * Starts as an empty list, so getData returns an empty list rather than null when "Data" is
     * missing. An explicit JSON null for "Data" still replaces it with null.
     */
    @JsonProperty("Data")
    private ArrayList<DataSplsh> dataSplshes = new ArrayList<>();

    public String getSuccess() {
        return Success;
    }

    public String getPrivacy_policy_link() {
        return privacy_policy_link;
    }

    public String getLink() {
        return link;
    }

    public String getSabscriblink() {
        return sabscriblink;
    }

    public String getHide_link() {
        return hide_link;
    }

    public String getHide_subscriblink() {
        return hide_subscriblink;
    }

    public String getVersion() {
        return Version;
    }

    public String getCount_visible() {
        return count_visible;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<DataSplsh> getData() {
        return dataSplshes;
    }
}

/*
 * Holds one item of SplshRetro's "Data" array: a type string and an ads_code string. Unknown keys
 * in an item are skipped.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSplsh {
    @JsonProperty("type")
    private String type;
    @JsonProperty("ads_code")
    private String ads_code;

    public String getType() {
        return type;
    }

    public String getAds_code() {
        return ads_code;
    }
}

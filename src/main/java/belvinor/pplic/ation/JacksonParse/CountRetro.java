/*
 * Holds a reply whose "Msg", "Success" and "current_balance" values are all read as strings. Keys
 * not named here are skipped because of ignoreUnknown, so extra fields in the reply do not stop
 * parsing.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CountRetro {
    @JsonProperty("Msg")
    private String Msg;
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("current_balance")
    private String current_balance;

    public String getSuccess() {
        return Success;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public String getMsg() {
        return Msg;
    }
}

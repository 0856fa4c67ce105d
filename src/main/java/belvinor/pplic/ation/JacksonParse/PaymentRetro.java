/*
 * Holds a reply with only a "Success" string and a "Msg" string. Any other key in the reply is
 * skipped while parsing.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentRetro {
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("Msg")
    private String Msg;

    public String getSuccess() {
        return Success;
    }

    public String getMsg() {
        return Msg;
    }
}

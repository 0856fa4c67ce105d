/*
 * Holds a reply with a "Success" string and a capitalised "Message" key. Other keys are skipped,
 * so extra fields do not stop parsing.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegRetro {
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("Message")
    private String Message;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}

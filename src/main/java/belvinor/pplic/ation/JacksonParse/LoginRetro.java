/*
 * Holds a login reply with success, message, UserId, name and ref_code values, all strings. Some
 * field names differ from their JSON keys, so @JsonProperty sets the key: Sucess is filled from
 * "Success" and Name from "name".
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRetro {
    @JsonProperty("ref_code")
    private String ref_code;
    @JsonProperty("name")
    private String Name;
    @JsonProperty("Message")
    private String Message;
    @JsonProperty("Success")
    private String Sucess;
    @JsonProperty("UserId")
    private String UserId;

    public String getSucess() {
        return Sucess;
    }

    public String getMessage() {
        return Message;
    }

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public String getRef_code() {
        return ref_code;
    }
}

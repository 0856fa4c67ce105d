/*
 * Holds one history row read from JSON, with all six values kept as text, amount and date
 * included. HistryAdapter shows name, contact, amount, date and status.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Lacks ignoreUnknown, so an extra key inside a row is handled by whatever unknown-property
 * setting the reading mapper has.
 */
public class DataHistry {
    @JsonProperty("name")
    private String name;
    @JsonProperty("contact")
    private String contact;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("date")
    private String date;
    @JsonProperty("status")
    private String status;
    @JsonProperty("method")
    private String method;

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}

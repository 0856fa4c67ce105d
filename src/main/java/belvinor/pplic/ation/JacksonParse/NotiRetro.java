/*
 * Wraps a notifications reply: the "Success" string and an array parsed into DataNotification
 * items for NotificationAdapter. The array's key here is "notification", not "Data", and an absent
 * key leaves the list null.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotiRetro {
    @JsonProperty("Success")
    private String Success;
    @JsonProperty("notification")
    private ArrayList<DataNotification> dataNotifications;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<DataNotification> getDataNotifications() {
        return dataNotifications;
    }
}

/*
 * Holds one notification read from JSON: its datetime text and message text. NotificationAdapter
 * shows the message after "notification: ".
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataNotification {
    @JsonProperty("datetime")
    private String datetime;
    @JsonProperty("notification")
    private String notification;

    public String getDatetime() {
        return datetime;
    }

    public String getNotification() {
        return notification;
    }
}

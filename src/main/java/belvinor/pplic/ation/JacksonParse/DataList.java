/*
 * Holds one app entry of a task list read from JSON: name, package name, a logo value passed to
 * Glide, a task flag and three counters, all as strings. AppListAdapter binds each entry to a row,
 * offers copy buttons for the name and package name, and shows the counters only when the stored
 * count setting allows it.
 */
package belvinor.pplic.ation.JacksonParse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataList {
    @JsonProperty("task")
    private String task;
    @JsonProperty("logo")
    private String logo;
    @JsonProperty("name")
    private String name;
    @JsonProperty("package_name")
    private String package_name;
    /**
     * The counters stay text, so "12" is shown exactly as received; the shown adapter only appends
     * them to a label.
     */
    @JsonProperty("view_cnt")
    private String view_cnt;
    @JsonProperty("click_cnt")
    private String click_cnt;
    @JsonProperty("install_cnt")
    private String install_cnt;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return package_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getViewCnt() {
        return view_cnt;
    }

    public String getInstallCnt() {
        return install_cnt;
    }

    public String getClickCnt() {
        return click_cnt;
    }

    /**
     * HistryAdapter's sibling AppListAdapter reads "0" as pending and "1" as done. Any other value
     * shows no status image.
     */
    public String getTask() {
        return task;
    }
}

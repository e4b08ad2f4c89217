/*
 * Gson-bound record for one entry of a server JSON list, read only through getters. Gson fills
 * each field from the key named in its SerializedName, so a key missing from the JSON leaves an
 * int at 0 and a String at null.
 */
package norrera.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Addone {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title_fa")
    @Expose
    private String titleFa;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * These are plain int codes copied from the JSON. Nothing in this class interprets them, so
     * any meaning of action, sectionId and minVersion values lies with the code that reads them.
     */
    @SerializedName("action")
    @Expose
    private int action;
    @SerializedName("sectionId")
    @Expose
    private int sectionId;
    @SerializedName("minVersion")
    @Expose
    private int minVersion;

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleFa() {
        return titleFa;
    }
    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    public int getAction() {
        return action;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getMinVersion() {
        return minVersion;
    }
}

/*
 * Gson model for one section of the add-ons page: a numeric id plus an English and a Persian
 * title, readable only through getters.
 */
package norrera.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Section {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title_fa")
    @Expose
    private String titleFa;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleFa() {
        return titleFa;
    }
}

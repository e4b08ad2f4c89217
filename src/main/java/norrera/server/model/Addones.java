/*
 * Top-level JSON response holding two lists, sections and addones, which Gson fills by key.
 */
package norrera.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Addones {

    /**
     * Both lists start null and stay null when their key is absent, so callers check before
     * iterating.
     */
    @SerializedName("sections")
    @Expose
    private List<Section> sections = null;
    @SerializedName("addones")
    @Expose
    private List<Addone> addones = null;

    /**
     * 
     * @return
     *     The sections
     */
    public List<Section> getSections() {
        return sections;
    }

    /**
     * 
     * @return
     *     The addones
     */
    public List<Addone> getAddones() {
        return addones;
    }

}

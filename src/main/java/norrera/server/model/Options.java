/*
 * Gson wrapper for a JSON options array; the list stays null if the key is missing, so callers
 * check first.
 */
package norrera.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Options {

    @SerializedName("options")
    @Expose
    private List<Option> options = null;

    /**
     * 
     * @return
     *     The options
     */
    public List<Option> getOptions() {
        return options;
    }

}

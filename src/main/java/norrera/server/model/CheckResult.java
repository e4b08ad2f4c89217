/*
 * Gson wrapper for one long result field of a server reply; an absent key leaves it at 0.
 */
package norrera.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckResult {

    @SerializedName("result")
    @Expose
    private long result;

    /**
     * 
     * @return
     *     The result
     */
    public long getResult() {
        return result;
    }

}

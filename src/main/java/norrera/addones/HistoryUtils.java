/*
 * Caches the last addon page from the server as Gson JSON under one key in the "HistoryUtils"
 * preferences, so the screen can show it before a fresh fetch. Each save replaces the previous
 * page.
 */
package norrera.addones;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.telegram.messenger.ApplicationLoader;

import norrera.server.model.Addones;

public class HistoryUtils {

    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;
    private static void init() {
        if (sp == null) {
            sp = ApplicationLoader.applicationContext.getSharedPreferences("HistoryUtils",Context.MODE_PRIVATE);
            editor = sp.edit(); 
        }
    }
    public static void savePage(Addones item){
        init();

        Gson gson = new Gson();
        String json = gson.toJson(item);
        editor.putString("addonesPage",json);
        editor.commit();
    }

    /**
     * With nothing saved, Gson parses the null string to null, which callers check for.
     */
    public static Addones loadPage(){
        init();
        Gson gson = new Gson();
        String json = sp.getString("addonesPage",null);
        return  gson.fromJson(json, Addones.class);
    }


}

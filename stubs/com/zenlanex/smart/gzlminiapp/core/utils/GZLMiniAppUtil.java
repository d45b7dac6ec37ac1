// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; helpers over the
// mini apps' files and screens. Packages and the framework live under the app's files folder "miniapp".
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

import java.io.File;
import java.util.Locale;

public final class GZLMiniAppUtil {
    private GZLMiniAppUtil() {}

    public static void deleteProductMiniAppPackages() { delete(new File(root(), "packages")); }

    public static void deleteMiniAppFramework() { delete(new File(root(), "framework")); }

    /** 0: the screen hosts no mini app; 2: a container screen shows this mini app. */
    public static int getMiniAppFragmentType(Activity activity, String miniAppId) {
        if (activity instanceof GZLBaseActivityZero) {
            MiniApp shown = ((GZLBaseActivityZero) activity).getMiniApp();
            if (shown != null && miniAppId != null && miniAppId.equals(shown.getMiniAppId())) return 2;
        }
        return 0;
    }

    /** The mini app's text for a key of its language pack: the app's string of that name; the key itself where there is none. */
    public static String getLangStringByKey(MiniApp miniApp, String key) {
        String text = appString(key);
        return text != null ? text : key;
    }

    /**
     * The app's string named [key] in lower case, in the language the app's screens chose (they set the default
     * locale), or null.
     */
    public static String appString(String key) {
        Application app = MicroContext.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Locale.getDefault());
        Resources res = app.createConfigurationContext(config).getResources();
        int id = res.getIdentifier(key.toLowerCase(Locale.ROOT), "string", app.getPackageName());
        return id != 0 ? res.getString(id) : null;
    }

    private static File root() { return new File(MicroContext.getApplication().getFilesDir(), "miniapp"); }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}

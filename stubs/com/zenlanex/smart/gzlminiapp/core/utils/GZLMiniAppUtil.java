// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; helpers over the
// mini apps' files and screens. Packages and the framework live under the app's files folder "miniapp".
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

import java.io.File;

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

    /** The mini app's text for a key of its language pack; with no pack loaded, the key itself. */
    public static String getLangStringByKey(MiniApp miniApp, String key) { return key; }

    private static File root() { return new File(MicroContext.getApplication().getFilesDir(), "miniapp"); }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}

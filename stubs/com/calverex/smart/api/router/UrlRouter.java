// Stand-in for the renamed vendor camera SDK (vendor page router): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.api.router;

import android.content.Intent;
import java.util.LinkedHashMap;
import java.util.Map;

/** Opens a page registered under a route name; the stand-in has no vendor pages registered. */
public final class UrlRouter {
    private UrlRouter() {}

    private static final Map<String, Class<?>> ROUTES = new LinkedHashMap<>();

    public static boolean execute(UrlBuilder builder) {
        Class<?> page = ROUTES.get(builder.target);
        if (page == null) return false;
        builder.context.startActivity(new Intent(builder.context, page).putExtras(builder.params));
        return true;
    }
}

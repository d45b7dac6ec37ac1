/*
 * Gson TypeToken that keeps Map<String, String> generic type information despite erasure.
 */
package com.galvovia.jscam.brirolin.setting

import com.google.gson.reflect.TypeToken

private class ShowCachedViewMapType: TypeToken<Map<String, String>>() {
}

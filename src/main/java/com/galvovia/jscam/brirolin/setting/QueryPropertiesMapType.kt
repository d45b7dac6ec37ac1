/*
 * Gson TypeToken that captures the generic type Map<String, String>.
 */
package com.galvovia.jscam.brirolin.setting

import com.google.gson.reflect.TypeToken

private class QueryPropertiesMapType: TypeToken<Map<String, String>>() {
}

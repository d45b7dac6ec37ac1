/*
 * Gson TypeToken that captures Map<String, String> so JSON can be parsed into a string map.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.google.gson.reflect.TypeToken

class QueryPropertiesMapType : TypeToken<Map<String, String>>()

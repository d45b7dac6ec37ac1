/*
 * Gson type token for reading a JSON object as a string-to-string map.
 */
package com.galvovia.jscam.app.network

import com.google.gson.reflect.TypeToken

class JsonToMapType : TypeToken<Map<String, String>>()

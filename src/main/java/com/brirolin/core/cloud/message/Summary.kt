/*
 * Holds the descriptive summary attached to a Message, with Gson mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.brirolin.core.cloud.message

import com.google.gson.annotations.SerializedName

data class Summary(
    @SerializedName("detail_description")
    var detailDescription: String? = "",
    @SerializedName("event_tag")
    var eventTag: String? = "",
    @SerializedName("risk_level")
    var riskLevel: String? = "",
    @SerializedName("simple_description")
    var simpleDescription: String? = "",
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("title")
    var title: String? = "",
)

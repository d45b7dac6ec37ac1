package com.brirolin.core.cloud.message

import com.google.gson.annotations.SerializedName

/**
 * The event category of a cloud message, e.g. label "motion".
 */
data class Event(
    @SerializedName("label")
    var categoryLabel: String? = "",
    @SerializedName("name")
    var categoryName: String? = "",
)

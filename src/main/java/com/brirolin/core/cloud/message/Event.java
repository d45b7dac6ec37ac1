/*
 * A Gson-mapped pair naming the kind of event a cloud message reports, as a label and a display
 * name.
 */
package com.brirolin.core.cloud.message;

import com.google.gson.annotations.SerializedName;

/**
 * The event category of a cloud message, e.g. label "motion".
 */
public class Event {
    /**
     * Gson reads the JSON keys label and name into these fields, so the field names may change but
     * the annotation strings must match the service's JSON.
     */
    @SerializedName("label")
    private String categoryLabel;
    @SerializedName("name")
    private String categoryName;

    public Event() {
    }

    public Event(String categoryLabel, String categoryName) {
        this.categoryLabel = categoryLabel;
        this.categoryName = categoryName;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    public void setCategoryLabel(String categoryLabel) {
        this.categoryLabel = categoryLabel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return "Event{categoryLabel=" + categoryLabel + ", categoryName=" + categoryName + "}";
    }
}

package com.galvovia.jscam.app.language

/** A language the app can be shown in: its code ("" follows the system) and its own name. */
data class LanguageBean(val code: String, val name: String)

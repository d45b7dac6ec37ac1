package com.galvovia.jscam.app.language

/**
 * One row of the language list: the language code saved on choice ("" follows the system) and the name shown.
 */
data class LanguageBean(val code: String, val name: String)

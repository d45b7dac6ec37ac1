package com.galvovia.jscam.app.device

/** A header row of the home device list ("shared devices"). */
data class TitleBean(val text: String)

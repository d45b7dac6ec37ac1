package com.galvovia.jscam.app.device

/** The native-ad row of the home device lists. */
class AdBean

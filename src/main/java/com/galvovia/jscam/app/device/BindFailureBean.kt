/*
 * Holds a nullable id, uuid and name, compared by value.
 */
package com.galvovia.jscam.app.device

data class BindFailureBean(val id: String?, val uuid: String?, val name: String?)

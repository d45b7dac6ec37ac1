/*
 * The request verbs a service request may be sent with.
 */
package com.brirolin.core.backend.service.request

enum class HttpMethod {
    GET,
    POST,
    DELETE,
    PATCH
}

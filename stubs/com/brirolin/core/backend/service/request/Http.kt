// Stand-in for the vendor SDK's HTTP service (com.brirolin.core.backend.service.request.Http): requests are answered
// in process by the stand-in cloud. It offers no cloud-video download (config/detail answers "not permitted"),
// accepts statistics reports, and answers any other path "not found"; a request without sign-in is refused.
package com.brirolin.core.backend.service.request

import com.brirolin.core.device.manage.DeviceCloud

object Http {
    fun build(): HttpRequest.Builder = HttpRequest.Builder()

    fun answer(request: HttpRequest, method: HttpMethod): HttpResponse {
        if (!request.ignoreAuthorization && DeviceCloud.token == null) return HttpResponse(401, "unauthorized", null)
        val path = request.path.trimStart('/')
        return when {
            path == "v2/config/detail" && method == HttpMethod.GET ->
                HttpResponse(0, "success", "{\"downloadDeviceVideoPermitted\":0}")
            path.startsWith("v2/stats/") && method == HttpMethod.POST -> HttpResponse(0, "success", "{}")
            else -> HttpResponse(404, "not found: $path", null)
        }
    }
}

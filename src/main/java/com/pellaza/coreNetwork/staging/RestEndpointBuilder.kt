/*
 * Fields set in a rest block, where apiUrl is required and a missing code becomes empty.
 */
package com.pellaza.coreNetwork.staging

@DevMenuStagesListDslMarker
class RestEndpointBuilder {

    var code: String? = null
    var apiUrl: String? = null
    var mtlsKeyIndex: Int? = null
}

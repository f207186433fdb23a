package com.lansalix.ad.bean.request

import java.io.Serializable

/** Ad identifiers handed to the landing page. */
class BaseAdInfo : Serializable {
    var logId: Int = 0
    var titleId: String? = null
    var sloganId: String? = null
    var pageId: String? = null
    var adId: Int = 0
    var fromPage: Int = 0
    var downloadFromDetail: Int = 0
    var iconUrl: String? = null
}

package com.lansalix.ad.bean.request

class UnreadExit(val adId: String?, val exitType: String)

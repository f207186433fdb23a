package com.lansalix.ad.bean.request

class HelpReadParameter(val logId: String?)

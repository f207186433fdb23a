package com.lansalix.ad.bean.request

class UploadLogIdBean(val logId: Int)

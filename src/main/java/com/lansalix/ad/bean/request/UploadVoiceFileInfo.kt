package com.lansalix.ad.bean.request

/** Form data sent with the recorded voice file. */
class UploadVoiceFileInfo(val logId: String?, val fileType: Int)

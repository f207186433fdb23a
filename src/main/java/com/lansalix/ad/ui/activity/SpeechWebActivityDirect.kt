package com.lansalix.ad.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.BaseAdInfo
import com.lansalix.ad.replacelib.core.DownloadFileInfo
import com.lansalix.ad.utils.download.Speech_MyDownloadService

/**
 * Landing page of a web ad. A download started by the page goes to Speech_MyDownloadService.
 */
class SpeechWebActivityDirect : Activity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_activity_web)
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val adInfo = intent.getSerializableExtra("baseAdInfo") as? BaseAdInfo
        findViewById<View>(R.id.xzvoice_nav_layout).visibility =
            if (intent.getBooleanExtra("showNavLayout", false)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.xzvoice_nav_back).setOnClickListener { onBackPressed() }
        val title = findViewById<TextView>(R.id.xzvoice_nav_title)

        webView = findViewById(R.id.xzvoice_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http://") || url.startsWith("https://")) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    // no app handles this link
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                title.text = view.title ?: ""
            }
        }
        webView.setDownloadListener { downloadUrl, _, contentDisposition, mimeType, _ ->
            val name = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType).removeSuffix(".apk")
            val info = DownloadFileInfo(downloadUrl, name, adInfo?.iconUrl, adInfo?.logId ?: 0)
            val service = Intent(this, Speech_MyDownloadService::class.java)
            service.action = "ACTION_START"
            service.putExtra("ywSDKFileInfo", info)
            startService(service)
        }
        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }
}

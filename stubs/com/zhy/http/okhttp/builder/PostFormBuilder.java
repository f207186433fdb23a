// Stand-in for zhy OkHttpUtils (com.zhy.http.okhttp): small working replacement over okhttp3, not the library's code.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Builds a form POST: a url-encoded form, or a multipart form once a file is added. */
public class PostFormBuilder {

    private String url;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return this;
    }

    /** Adds a file part under the form field name, sent with the given file name. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        Request.Builder rb = new Request.Builder();
        if (url != null) rb.url(url);
        for (Map.Entry<String, String> e : headers.entrySet()) rb.addHeader(e.getKey(), e.getValue());
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
            for (Object[] f : files) {
                String filename = (String) f[1];
                String type = URLConnection.guessContentTypeFromName(filename);
                if (type == null) type = "application/octet-stream";
                mb.addFormDataPart((String) f[0], filename, RequestBody.create(MediaType.parse(type), (File) f[2]));
            }
            body = mb.build();
        }
        return new RequestCall(url == null ? null : rb.post(body));
    }
}

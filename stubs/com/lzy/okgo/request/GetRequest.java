// Stand-in for OkGo (com.lzy.okgo): small working replacement over okhttp3, not the library's code.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/** GET with the params appended to the url's query. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return new okhttp3.Request.Builder().url(b.build()).headers(buildHeaders()).tag(tag)
                .get().build();
    }
}

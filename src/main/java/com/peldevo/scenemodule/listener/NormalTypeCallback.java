/*
 * Converts an OkGo HTTP response into T using either a Class or a reflective Type given at
 * construction, and is abstract so callers subclass it to handle the result. convertResponse picks
 * the path: a null type uses clazz, a Type that is itself a Class goes through parseClass, and any
 * other Type (such as a parameterized generic) is streamed through a JsonReader by parseType.
 */
package com.peldevo.scenemodule.listener;

import com.peldevo.scenemodule.util.LogUtil;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NormalTypeCallback<T> extends EncryptCallback<T> {

    /**
     * Only one of clazz or type is set, depending on which constructor ran; the other stays null.
     */
    private Class<T> clazz;
    private Type type;

    public NormalTypeCallback(Class<T> clazz) {
        this.clazz = clazz;
    }
    public NormalTypeCallback(Type type) {
        this.type = type;
    }
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }
    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null)
            return parseClass(response, clazz);
        else if (type instanceof Class)
            return parseClass(response, (Class<?>) type);
        else
            return parseType(response, type);
    }
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        // Yields null when no class was supplied, e.g. the Type constructor was used with a null
        // type, which also routes here with a null clazz.
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // string() reads the whole body at once, so the same text is logged and then used by
        // whichever branch below matches.
        String json=body.string();
        LogUtil.e(rawType+"-------------json="+json);
        if (rawType == String.class) return (T) json;
        if (rawType == JSONObject.class) return (T) new JSONObject(json);
        if (rawType == JSONArray.class) return (T) new JSONArray(json);
        T t = (T) Convert.fromJson(json, rawType);
        response.close();
        return t;
    }
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // Reads from the body's character stream directly instead of first building a String, so
        // nothing is logged on this path.
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = (T) Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }
}

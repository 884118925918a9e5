package com.miui.zeus.mimo.sdk.server.http;

import mimo.sdk.core.base.impl.network.model.KeyValuePair;
import mimo.sdk.core.base.impl.util.Logger;
import mimo.sdk.core.base.impl.util.encode.ParamsEncoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Build instances through create(). It returns null instead of throwing, so callers must check for
 * null.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";

    private List<KeyValuePair> headers;
    private String host;
    private String url;
    private String path;
    private Method method;
    private List<KeyValuePair> params;

    public enum Method {
        POST,
        GET;
    }

    public String buildUrl() {
        if (method == Method.GET) {
            String paramsStr = ParamsEncoder.encode(this.params);
            String metaUrl = url;
            // "?" is added when absent, "&" when the url already has a query.
            if (!metaUrl.contains("?")) {
                metaUrl += "?";
            } else if (!metaUrl.endsWith("?") && !metaUrl.endsWith("&")) {
                metaUrl += "&";
            }
            metaUrl += paramsStr;
            return metaUrl;
        } else {
            return url;
        }
    }

    public void setMethod(Method paramHttpRequestMethodEnum) {
        this.method = paramHttpRequestMethodEnum;
    }

    public void addHeader(String paramString1, String paramString2) {
        this.headers.add(new KeyValuePair(paramString1, paramString2));
    }

    public List<KeyValuePair> getHeaders() {
        return this.headers;
    }

    public void setUrl(String paramString) {
        this.url = paramString;
    }

    public void addParam(String paramString1, String paramString2) {
        this.params.add(new KeyValuePair(paramString1, paramString2));
    }

    public String getHost() {
        return this.host;
    }

    public Method getMethod() {
        return this.method;
    }

    public String getPath() {
        return this.path;
    }

    public List<KeyValuePair> getParams() {
        return this.params;
    }

    public String getUrl() {
        return this.url;
    }

    private HttpRequest(String paramString) {
        this.method = Method.GET;
        this.params = new ArrayList();
        this.headers = new ArrayList();
        this.url = paramString;
        int i = this.url.indexOf("://");
        if (i >= 0) {
            String urlPart = this.url.substring(i + 3, this.url.length());
            int firstQuestionMarkIndex = urlPart.contains("?") ? urlPart.indexOf("?") : urlPart.length();
            int firstSlashIndex = urlPart.contains("/") ? urlPart.indexOf("/") : firstQuestionMarkIndex;
            this.host = urlPart.substring(0, firstSlashIndex);
            this.path = urlPart.substring(firstSlashIndex, firstQuestionMarkIndex);
        }
    }

    public static HttpRequest create(String paramString) {
        try {
            return new HttpRequest(paramString);
        } catch (Exception ex) {
            Logger.error(TAG, "Exception when building http request for " + paramString, ex);
            return null;
        }
    }

    @Override
    public String toString() {
        // Builds "k1=v1&k2=v2" from raw keys and values, without encoding them.
        try {
            String str = "";
            boolean ignoreAndyExtraSymbol = true;
            Iterator<KeyValuePair> paramsIterator = this.params.iterator();
            while (paramsIterator.hasNext()) {
                KeyValuePair keyValuePair = paramsIterator.next();
                // Only the first pair skips the leading "&".
                if (ignoreAndyExtraSymbol) {
                    ignoreAndyExtraSymbol = false;
                } else {
                    str += "&";
                }
                StringBuilder metaUrlBuilder = new StringBuilder();
                metaUrlBuilder.append(str).append(keyValuePair.getKey()).append("=").append(keyValuePair.getValue());
                str = metaUrlBuilder.toString();
            }
            String metaUrl = this.url;
            if (!metaUrl.contains("?")) {
                metaUrl += "?";
            } else if (!metaUrl.endsWith("?") && !metaUrl.endsWith("&")) {
                metaUrl += "&";
            }
            metaUrl += str;
            return metaUrl;
        } catch (Exception ex) {
            return this.url;
        }
    }
}

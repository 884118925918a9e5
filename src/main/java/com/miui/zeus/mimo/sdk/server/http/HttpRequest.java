/*
 * Describes one HTTP request built from a url. create parses the host and path once; callers then
 * add params and headers and may switch the method, which starts as GET. buildUrl turns this state
 * into the url to send, appending encoded params only for GET, while toString builds the same
 * shape with the params joined unencoded. The getters return the live header and param lists, so
 * changes made through them alter the request.
 */
package com.miui.zeus.mimo.sdk.server.http;

import mimo.sdk.core.base.impl.network.model.KeyValuePair;
import mimo.sdk.core.base.impl.util.Logger;
import mimo.sdk.core.base.impl.util.encode.ParamsEncoder;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * For POST the params never enter the url. For GET with url "h/p?x=1", a "&" is added and the
     * encoded params follow, giving "h/p?x=1&" plus the encoded text; a url already ending in "?"
     * or "&" gets no separator.
     */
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

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String key, String value) {
        this.headers.add(new KeyValuePair(key, value));
    }

    public List<KeyValuePair> getHeaders() {
        return this.headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String key, String value) {
        this.params.add(new KeyValuePair(key, value));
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

    /**
     * Parses only the part after "://". For "h/a/b?q=1" the host is "h" and the path is "/a/b";
     * with no "/" the host runs up to "?" and the path is empty. Without "://" both host and path
     * stay null.
     */
    private HttpRequest(String url) {
        this.method = Method.GET;
        this.params = new ArrayList<>();
        this.headers = new ArrayList<>();
        this.url = url;
        int schemeSeparatorIndex = this.url.indexOf("://");
        if (schemeSeparatorIndex >= 0) {
            String urlPart = this.url.substring(schemeSeparatorIndex + 3, this.url.length());
            int firstQuestionMarkIndex = urlPart.contains("?") ? urlPart.indexOf("?") : urlPart.length();
            int firstSlashIndex = urlPart.contains("/") ? urlPart.indexOf("/") : firstQuestionMarkIndex;
            this.host = urlPart.substring(0, firstSlashIndex);
            this.path = urlPart.substring(firstSlashIndex, firstQuestionMarkIndex);
        }
    }

    /**
     * If the constructor throws, as it does for a null url at indexOf, the error is logged and
     * null is returned, so callers must check for null.
     */
    public static HttpRequest create(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception ex) {
            Logger.error(TAG, "Exception when building http request for " + url, ex);
            return null;
        }
    }

    /**
     * Unlike buildUrl, the params are not encoded and the method is ignored; with no params, url
     * "u" gives "u?". Any exception returns the bare url.
     */
    @Override
    public String toString() {
        try {
            String paramsStr = "";
            boolean isFirstPair = true;
            for (KeyValuePair keyValuePair : this.params) {
                if (isFirstPair) {
                    isFirstPair = false;
                } else {
                    paramsStr += "&";
                }
                paramsStr += keyValuePair.getKey() + "=" + keyValuePair.getValue();
            }
            String metaUrl = this.url;
            if (!metaUrl.contains("?")) {
                metaUrl += "?";
            } else if (!metaUrl.endsWith("?") && !metaUrl.endsWith("&")) {
                metaUrl += "&";
            }
            metaUrl += paramsStr;
            return metaUrl;
        } catch (Exception ex) {
            return this.url;
        }
    }
}

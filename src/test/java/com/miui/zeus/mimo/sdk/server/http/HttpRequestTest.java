/*
 * Checks how HttpRequest splits a URL into host and path, and how it builds the request URL from
 * added parameters.
 */
package com.miui.zeus.mimo.sdk.server.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    @Test
    public void parsesHostAndPathAndBuildsTheGetUrl() {
        HttpRequest request = HttpRequest.create("https://ads.example.com/v1/get?from=app");
        // Host and path exclude the scheme and the query.
        assertEquals("ads.example.com", request.getHost());
        assertEquals("/v1/get", request.getPath());
        request = HttpRequest.create("https://ads.example.com/v1/get");
        request.addParam("unit id", "a&b");
        request.addParam("n", "1");
        // buildUrl form-encodes names and values, so a space becomes "+" and "&" becomes "%26",
        // while toString shows them raw.
        assertEquals("https://ads.example.com/v1/get?unit+id=a%26b&n=1", request.buildUrl());
        assertEquals("https://ads.example.com/v1/get?unit id=a&b&n=1", request.toString());
        request.setMethod(HttpRequest.Method.POST);
        // For POST the parameters are left out of the URL.
        assertEquals("https://ads.example.com/v1/get", request.buildUrl());
    }

    @Test
    public void urlWithQueryGetsTheParamsAfterAnAmpersand() {
        HttpRequest request = HttpRequest.create("https://ads.example.com/v1/get?from=app");
        request.addParam("n", "1");
        // A query already in the URL is kept, and new parameters follow an "&" instead of a second
        // "?".
        assertEquals("https://ads.example.com/v1/get?from=app&n=1", request.buildUrl());
        assertEquals("https://ads.example.com/v1/get?from=app&n=1", request.toString());
    }

    @Test
    public void urlWithoutPathKeepsItsHost() {
        HttpRequest request = HttpRequest.create("https://ads.example.com");
        assertEquals("ads.example.com", request.getHost());
        // With no path, getPath gives an empty string.
        assertEquals("", request.getPath());
    }
}

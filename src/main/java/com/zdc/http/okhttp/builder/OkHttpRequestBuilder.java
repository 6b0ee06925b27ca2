/*
 * Holds the url, tag, headers and parameters common to requests, with setters returning the
 * subclass type through self() so chains keep their builder type; each subclass's build() reads
 * these fields and calls baseRequest for the shared part of the request.
 */
package com.zdc.http.okhttp.builder;

import com.zdc.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * What every request has: url, tag, headers and parameters. Parameter values are sent as their
 * string form; null values are left out.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    /**
     * Insertion order is kept, and a repeated name replaces the earlier value, so only one value
     * per header or parameter is sent.
     */
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        // The cast holds as long as each subclass names itself as T, as GetBuilder and
        // PostFormBuilder do.
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return self();
    }

    public T addHeader(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public T params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Any value type is accepted; the Integer 5, for example, is stored as "5".
                    this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return self();
    }

    /**
     * The request with url, headers and tag; subclasses add method and body.
     */
    protected Request.Builder baseRequest(String fullUrl) {
        Request.Builder builder = new Request.Builder().url(fullUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Request.Builder rejects a null header value, so such entries are skipped rather than
            // failing the build.
            if (header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    public abstract RequestCall build();
}

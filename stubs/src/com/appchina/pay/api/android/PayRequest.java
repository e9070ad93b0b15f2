// Stand-in for the AppChina pay SDK (a billing service). It answers unpaid: no payment is ever made.
package com.appchina.pay.api.android;

import android.app.Activity;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the request parameters in the order added; toString gives them as
 * "key=value&key=value" with the values URL-encoded.
 */
public class PayRequest {
    private final Map<String, String> m_params = new LinkedHashMap<String, String>();

    public PayRequest(Activity activity) {
    }

    public void addParam(String key, String value) {
        m_params.put(key, value);
    }

    public void addParam(String key, int value) {
        m_params.put(key, String.valueOf(value));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : m_params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p.getKey()).append('=').append(Uri.encode(p.getValue()));
        }
        return sb.toString();
    }
}

/*
 * Keeps cookies in a map keyed by lowercase host and then by a name@domain+path token, and mirrors
 * each change into a private SharedPreferences file. That file holds a comma-joined host list
 * under HOST_NAMES, a comma-joined token list under each host's key, and, under each
 * cookie_-prefixed token, a Base64 string of a Java-serialized SerializableHttpCookie. The
 * constructor rebuilds the map from these three levels; add and remove update the map and the file
 * together, while the getters read the map alone. Every public method is synchronized, which
 * guards the map.
 */
package com.alnevia.base.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化的CookieStore，cookie以SerializableHttpCookie序列化后保存在SharedPreferences中，
 * 应用重启后仍然有效
 */
public class CookieStore implements java.net.CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String HOST_NAMES = "host_names";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    private final SharedPreferences cookiePrefs;
    /**
     * host -> (cookie名+domain+path -> cookie)
     */
    private final Map<String, Map<String, HttpCookie>> cookies = new HashMap<>();

    public CookieStore(Context context) {
        // Using the application context means the store does not hold on to an activity.
        cookiePrefs = context.getApplicationContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        String hosts = cookiePrefs.getString(HOST_NAMES, null);
        if (TextUtils.isEmpty(hosts)) {
            return;
        }
        // Hosts with no token list, or with no cookie that decodes, stay out of the map.
        for (String host : TextUtils.split(hosts, ",")) {
            String names = cookiePrefs.getString(host, null);
            if (TextUtils.isEmpty(names)) {
                continue;
            }
            Map<String, HttpCookie> hostCookies = new HashMap<>();
            for (String name : TextUtils.split(names, ",")) {
                HttpCookie cookie = decodeCookie(cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null));
                if (cookie != null) {
                    hostCookies.put(name, cookie);
                }
            }
            if (!hostCookies.isEmpty()) {
                cookies.put(host, hostCookies);
            }
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String host = getHost(uri);
        // For example, name sid, domain .example.com and path / give the token
        // "sid@.example.com/"; a null domain turns into the text "null".
        String name = getCookieToken(cookie);
        Map<String, HttpCookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        // An expired cookie, such as one sent with Max-Age 0, removes the stored cookie with the
        // same token instead of being stored.
        if (cookie.hasExpired()) {
            hostCookies.remove(name);
            editor.remove(COOKIE_NAME_PREFIX + name);
        } else {
            hostCookies.put(name, cookie);
            editor.putString(COOKIE_NAME_PREFIX + name, encodeCookie(new SerializableHttpCookie(cookie)));
        }
        // Both lists are rewritten in full; apply writes asynchronously, so the map is what later
        // calls see.
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        editor.putString(HOST_NAMES, TextUtils.join(",", cookies.keySet()));
        editor.apply();
    }

    /**
     * 与uri的host对应的或domain匹配的未过期cookie
     */
    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        String host = getHost(uri);
        List<HttpCookie> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, HttpCookie>> entry : cookies.entrySet()) {
            boolean sameHost = entry.getKey().equalsIgnoreCase(host);
            for (HttpCookie cookie : entry.getValue().values()) {
                // contains relies on HttpCookie.equals over name, domain and path, so a cookie
                // stored under two hosts is returned once; expired cookies are skipped but stay
                // stored.
                if (cookie.hasExpired() || result.contains(cookie)) {
                    continue;
                }
                if (sameHost || (cookie.getDomain() != null && HttpCookie.domainMatches(cookie.getDomain(), host))) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<>();
        for (Map<String, HttpCookie> hostCookies : cookies.values()) {
            for (HttpCookie cookie : hostCookies.values()) {
                if (!cookie.hasExpired() && !result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<>();
        for (String host : cookies.keySet()) {
            try {
                // Each URI is rebuilt from the host alone with the http scheme.
                result.add(new URI("http", host, null, null));
            } catch (URISyntaxException e) {
                // host名不合法时跳过
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String host = getHost(uri);
        String name = getCookieToken(cookie);
        Map<String, HttpCookie> hostCookies = cookies.get(host);
        // Nothing is written when the host or the token is unknown.
        if (hostCookies == null || hostCookies.remove(name) == null) {
            return false;
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        editor.remove(COOKIE_NAME_PREFIX + name);
        // An emptied host leaves both the map and the file.
        if (hostCookies.isEmpty()) {
            cookies.remove(host);
            editor.remove(host);
        } else {
            editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        }
        editor.putString(HOST_NAMES, TextUtils.join(",", cookies.keySet()));
        editor.apply();
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean changed = !cookies.isEmpty();
        cookies.clear();
        // This clears the whole preference file, including the host list.
        cookiePrefs.edit().clear().apply();
        return changed;
    }

    private String getHost(URI uri) {
        String host = uri.getHost();
        // A Uri without a host falls under the "" key, and lowercasing makes host keys
        // case-insensitive.
        return host == null ? "" : host.toLowerCase();
    }

    private String getCookieToken(HttpCookie cookie) {
        return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
    }

    private String encodeCookie(SerializableHttpCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
            outputStream.close();
        } catch (IOException e) {
            return null;
        }
        // NO_WRAP keeps the stored value on a single line.
        return Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Returns null for empty input or for any stream, class or Base64 error, so one bad entry does
     * not stop loading.
     */
    private HttpCookie decodeCookie(String cookieString) {
        if (TextUtils.isEmpty(cookieString)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(cookieString, Base64.NO_WRAP);
            ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
            HttpCookie cookie = ((SerializableHttpCookie) inputStream.readObject()).getCookie();
            inputStream.close();
            return cookie;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}

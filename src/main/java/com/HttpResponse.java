/*
 * Holds an HTTP status, body and headers, with the headers kept both as a map and as a list. Each
 * constructor path builds the form the caller did not supply: a map gets a derived list, and a
 * list gets a derived case-insensitive map.
 */
package com;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HttpResponse {

    public final byte[] body;

    public final Map<String, String> headers;

    public final List<Header> headerList;

    public final int statusCode;

    public final boolean cacheable;

    @Deprecated
    public HttpResponse(byte[] bArr, Map<String, String> map) {
        // Uses status 200 and false for cacheable.
        this(200, bArr, map, toHeaderList(map), false);
    }

    public HttpResponse(int i, byte[] bArr, boolean z, List list) {
        this(i, bArr, toHeaderMap(list), list, z);
    }

    public HttpResponse(int i, byte[] bArr, Map map, List list, boolean z) {
        this.statusCode = i;
        this.body = bArr;
        this.headers = map;
        // Only the list is wrapped as unmodifiable; the map and the body array are stored as
        // passed.
        if (list == null) {
            this.headerList = null;
        } else {
            this.headerList = Collections.unmodifiableList(list);
        }
        this.cacheable = z;
    }

    private static List<Header> toHeaderList(Map<String, String> map) {
        List listEmptyList;
        // A null map stays null and an empty map gives the shared empty list; otherwise there is
        // one Header per entry, in the map's iteration order.
        if (map == null) {
            listEmptyList = null;
        } else if (map.isEmpty()) {
            listEmptyList = Collections.EMPTY_LIST;
        } else {
            ArrayList arrayList = new ArrayList(map.size());
            listEmptyList = arrayList;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                arrayList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
        return listEmptyList;
    }

    private static Map<String, String> toHeaderMap(List list) {
        Map treeMap;
        if (list == null) {
            treeMap = null;
        } else if (list.isEmpty()) {
            treeMap = Collections.EMPTY_MAP;
        } else {
            // Names compare case-insensitively, so "Content-Type" and "content-type" share one
            // key, and a later duplicate overwrites the earlier value.
            TreeMap treeMap2 = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            treeMap = treeMap2;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Header header = (Header) it.next();
                treeMap2.put(header.name, header.value);
            }
        }
        return treeMap;
    }
}

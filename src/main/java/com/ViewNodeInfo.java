/*
 * Reads one view node description from a JSON object into immutable fields. Only class_name is
 * required, and getString throws JSONException when it is absent. The other keys fall back to
 * defaults: -1 for index, 0 for id and match_bitmask, and empty strings for text, tag, description
 * and hint.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewNodeInfo {

    @NotNull
    public final String className;
    public final int id;
    public final int index;

    @NotNull
    public final String text;

    @NotNull
    public final String tag;

    @NotNull
    public final String description;

    @NotNull
    public final String hint;
    public final int matchBitmask;

    public ViewNodeInfo(@NotNull JSONObject node) throws JSONException {
        this.className = node.getString("class_name");
        // The -1 default lets a missing index be told apart from a real index 0.
        this.index = node.optInt("index", -1);
        this.id = node.optInt("id");
        this.text = node.optString("text");
        this.tag = node.optString("tag");
        this.description = node.optString("description");
        this.hint = node.optString("hint");
        this.matchBitmask = node.optInt("match_bitmask");
    }
}

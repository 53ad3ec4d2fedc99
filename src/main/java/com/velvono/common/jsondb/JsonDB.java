/*
 * A small store keeping a JSON array of objects, told apart by their "key" string, in one file per
 * database name under the JSON directory. Each call rereads the whole file. insert prepends the
 * new object to the stored text, and delete rebuilds the array without the matching objects. Both
 * write the whole result back through commit.
 */
package com.velvono.common.jsondb;

import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDB {
    private String mDBName;

    public JsonDB(String dbName) {
        mDBName = dbName;
        MLOG.forceEnable();
    }

    private String getDBFilePath() {
        return BitmapToolkit.DIR_JSON_DB + mDBName + ".json";
    }

    private String loadJson() {
        String result = "";

        byte[] bytes = BitmapToolkit.getBytesFromFile(getDBFilePath());
        if (bytes != null) {
            result = new String(bytes);
        }

        return result;
    }

    public JSONArray selectAll() {
        // When the stored text does not parse into an array, an empty one is returned.
        JSONArray result = JsonUtils.array(loadJson());
        if (result == null) {
            result = new JSONArray();
        }

        MLOG.i(getClass().getName(), "select" + result.length());
        return result;
    }

    public boolean exist(String key) {
        String all = loadJson();
        MLOG.i(getClass().getName(), "exist" + all + " : " + key);

        // Present only when a stored object's "key" equals key.
        JSONArray array = JsonUtils.array(all);
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i).optString("key").equals(key)) {
                return true;
            }
        }
        return false;
    }

    public void insert(JSONObject obj) {
        if (obj != null) {
            MLOG.i(getClass().getName(), "insert" + obj.optString("key"));
            String all = loadJson();

            // Text without "key" is treated as empty and replaced by a one-element array;
            // otherwise, e.g. stored [{"key":"a"}] plus {"key":"b"} gives
            // [{"key":"b"},{"key":"a"}]. No duplicate check is made, so one key can be stored more
            // than once.
            if (Utils.exist(all) && all.contains("key")) {
                // prepend the new object by putting it before the stored array's first entry
                all = "[" + obj.toString() + "," + all.substring(all.indexOf('[') + 1);
            } else {
                all = "[" + obj.toString() + "]";
            }

            commit(all);
        }
    }

    public void delete(String key) {
        MLOG.i(getClass().getName(), "delete" + key);
        JSONArray result = new JSONArray();
        JSONArray array = selectAll();

        // Every object whose "key" equals key is dropped, so duplicates are removed together.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (!obj.optString("key").equals(key)) {
                result.put(obj);
            }
        }

        commit(result);
    }

    private void commit(String strAll) {
        commit(JsonUtils.array(strAll));
    }

    private void commit(JSONArray all) {
        // A string that does not parse leaves the file unchanged.
        if (all != null) {
            BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_JSON_DB,
                    mDBName + ".json");
            bt.saveByte(all.toString().getBytes());
        }
    }

}

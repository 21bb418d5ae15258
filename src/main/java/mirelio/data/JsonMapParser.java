/*
 * Turns a JSON object string into a ParamMap tree. Nested objects become child ParamMaps, and
 * arrays become Lists whose object elements become ParamMaps while other elements stay as org.json
 * returns them. Scalars are stored unchanged. Keys go through ParamMap, so they end up
 * lower-cased. Parse errors are printed rather than thrown, and the map is returned as far as it
 * was filled.
 */
package mirelio.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapParser {
    private static String lastSource;

    public JsonMapParser() {
    }

    public static ParamMap parseJson(String json) {
        ParamMap map = new ParamMap();

        try {
            // If the string is not a valid JSON object, the exception is caught below and an empty
            // map is returned.
            JSONObject jsonObject = new JSONObject(json);
            populateMap(map, jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return map;
    }

    private static void populateMap(ParamMap map, JSONObject jo) {
        try {
            Iterator keys = jo.keys();

            while(keys.hasNext()) {
                String fieldName = (String)keys.next();
                Object fieldVal = jo.get(fieldName);
                if(fieldVal instanceof JSONObject) {
                    ParamMap child = new ParamMap();
                    populateMap(child, (JSONObject)fieldVal);
                    map.putObject(fieldName, child);
                } else if(fieldVal instanceof JSONArray) {
                    JSONArray ja = (JSONArray)fieldVal;
                    List list = new ArrayList();
                    // The list is stored before it is filled, so elements added later are visible
                    // through the map. The try block covers the whole key loop, so an error
                    // partway through leaves this list and the remaining keys incomplete.
                    map.putObject(fieldName, list);

                    for(int i = 0; i < ja.length(); ++i) {
                        Object obj = ja.get(i);
                        if(obj instanceof JSONObject) {
                            ParamMap m = new ParamMap();
                            populateMap(m, (JSONObject)obj);
                            list.add(m);
                        } else {
                            list.add(obj);
                        }
                    }
                } else {
                    map.putObject(fieldName, fieldVal);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }
}

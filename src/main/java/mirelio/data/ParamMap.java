/*
 * Wraps a HashMap whose string keys are case-insensitive: every put, get and remove lower-cases
 * the key first, so "UserId" and "userid" name the same entry. Typed getters cast the stored value
 * and return null when the key is missing, while the list getters return a new empty list instead.
 * Puts ignore null values, so a null never replaces an entry. JsonMapParser fills this type.
 */
package mirelio.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ParamMap {
    private HashMap<String, Object> map = new HashMap();

    public ParamMap() {

    }

    /**
     * The value is cast, not converted, so the getter must match the stored type. A number stored
     * under the key makes this throw ClassCastException, and a null key fails at toLowerCase.
     */
    public String getString(String key) {
        Object val = this.map.get(key.toLowerCase());
        if(val == null) {
            return null;
        } else {
            return (String)val;
        }
    }

    public Long getLong(String key) {
        Object val = this.map.get(key.toLowerCase());
        if(val == null) {
            return null;
        } else {
            return (Long)val;
        }
    }

    public Integer getInteger(String key) {
        Object val = this.map.get(key.toLowerCase());
        if(val == null) {
            return null;
        } else {
            return (Integer)val;
        }
    }

    public Double getDouble(String key) {
        Object val = this.map.get(key.toLowerCase());
        if(val == null) {
            return null;
        } else {
            return (Double)val;
        }
    }

    public Date getDate(String key) {
        Object val = this.map.get(key.toLowerCase());
        if(val == null) {
            return null;
        } else {
            return (Date)val;
        }
    }

    /**
     * A null value leaves any existing entry in place; remove is the only way to delete a key.
     */
    public void putString(String key, String val) {
        if(val != null) {
            this.map.put(key.toLowerCase(), val);
        }
    }

    public void putDouble(String key, Double val) {
        if(val != null) {
            this.map.put(key.toLowerCase(), val);
        }
    }

    public void putLong(String key, Long val) {
        if(val != null) {
            this.map.put(key.toLowerCase(), val);
        }
    }

    public void putInteger(String key, Integer val) {
        if(val != null) {
            this.map.put(key.toLowerCase(), val);
        }
    }

    public void putDate(String key, Date val) {
        if(val != null) {
            this.map.put(key.toLowerCase(), val);
        }
    }

    public void putObject(String key, Object val) {
        if(val != null) {
            this.map.put(key.toLowerCase(), val);
        }
    }

    public void remove(String key) {
        this.map.remove(key.toLowerCase());
    }

    public Object getObject(String key) {
        return this.map.get(key.toLowerCase());
    }

    public Iterator<String> keys() {
        return this.map.keySet().iterator();
    }

    public void clear() {
        this.map.clear();
    }

    public ParamMap getMap(String key) {
        Object val = this.map.get(key.toLowerCase());
        return (val == null)?null:(ParamMap)val;
    }

    /**
     * The cast does not check the elements, so a list holding plain values fails only when an
     * element is read as a ParamMap. An empty list returned for a missing key is not stored, so
     * adding to it does not change this map.
     */
    public List<ParamMap> getMapList(String key) {
        Object list = this.map.get(key.toLowerCase());
        return (List<ParamMap>)((list == null)?new ArrayList<ParamMap>():(List)list);
    }

    /**
     * Either a missing outer map or a missing inner key gives an empty list.
     */
    public List<ParamMap> getNestedMapList(String key, String subKey) {
        ParamMap m = this.getMap(key);
        return (m == null)?new ArrayList():m.getMapList(subKey);
    }

    public List<String> getStringList(String key) {
        Object list = this.map.get(key.toLowerCase());
        return (List<String>)((list == null)?new ArrayList<String>():(List)list);
    }

    public List<String> getNestedStringList(String key, String subKey) {
        ParamMap m = this.getMap(key);
        return m == null?new ArrayList<String>():m.getStringList(subKey);
    }

    public List<Integer> getIntegerList(String key) {
        Object list = this.map.get(key.toLowerCase());
        return (List<Integer>)((list == null)?new ArrayList():(List)list);
    }

    public List<Integer> getNestedIntegerList(String key, String subKey) {
        ParamMap m = this.getMap(key);
        return m == null?new ArrayList<Integer>():m.getIntegerList(subKey);
    }
}

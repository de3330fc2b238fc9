/*
 * Pairs a string key with a value of any type; serializing succeeds only if the value is
 * serializable too.
 */
package app.util3;

import java.io.Serializable;

public class RequestParameter<V> implements Serializable {
    public String key;
    public V value;

    public RequestParameter(String key, V value) {
        this.key = key;
        this.value = value;
    }
}

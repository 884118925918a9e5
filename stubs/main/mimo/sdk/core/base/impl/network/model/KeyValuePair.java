package mimo.sdk.core.base.impl.network.model;

/**
 * Stand-in for the MiMo ad SDK's key/value pair, which no registry serves: a request header or
 * parameter.
 */
public class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

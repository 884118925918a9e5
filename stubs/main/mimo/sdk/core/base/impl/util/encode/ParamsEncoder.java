package mimo.sdk.core.base.impl.util.encode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import mimo.sdk.core.base.impl.network.model.KeyValuePair;

/**
 * Stand-in for the MiMo ad SDK's parameter encoder, which no registry serves: URL-encoded "k=v"
 * pairs joined by "&".
 */
public class ParamsEncoder {
    public static String encode(List<KeyValuePair> params) {
        StringBuilder encoded = new StringBuilder();
        for (KeyValuePair pair : params) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(URLEncoder.encode(pair.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pair.getValue(), StandardCharsets.UTF_8));
        }
        return encoded.toString();
    }
}

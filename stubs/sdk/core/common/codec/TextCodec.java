// Stand-in for the maker's SDK text codec (TextCodec, StringCodec, StringDecoder, EncodeUtil):
// hidden literals are returned as given; encode is Base64; digest is an MD5 fingerprint.
package sdk.core.common.codec;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;

public class TextCodec {
    public static String decode(String text, String charset) {
        return text;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** MD5 of data[from, to) as hex. */
    public static String digest(byte[] data, int from, int to, Object salt) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data, from, to - from);
        return new BigInteger(1, md5.digest()).toString(16);
    }
}

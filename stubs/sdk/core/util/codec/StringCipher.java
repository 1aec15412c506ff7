// Stand-in for the maker's SDK character shift (StringCipher, ShiftCipher, TextCipher): each
// character moved by n.
package sdk.core.util.codec;

public class StringCipher {
    public static String decrypt(String text, int n) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) out.append((char) (text.charAt(i) + n));
        return out.toString();
    }
}

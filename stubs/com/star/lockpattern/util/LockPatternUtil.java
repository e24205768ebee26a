// Stand-in for the com.star.lockpattern library (not served): only the members this app calls.
package com.star.lockpattern.util;

import com.star.lockpattern.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a drawn pattern into a stored hash and checks a pattern against it.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    /** SHA-1 over the cell indexes (0..8) in drawing order; null for a null pattern. */
    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            bytes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            return bytes;
        }
    }

    /** True when the pattern hashes to the stored bytes; false when nothing is stored. */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] password) {
        if (pattern == null || password == null) {
            return false;
        }
        return Arrays.equals(patternToHash(pattern), password);
    }
}

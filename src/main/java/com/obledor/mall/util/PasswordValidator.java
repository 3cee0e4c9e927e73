/*
 * Checks in a single pass over its characters that a password mixes character classes.
 */
package com.obledor.mall.util;

public class PasswordValidator {
    // test if password contains at least one digit and at least one letter
    public static boolean containsLetterAndDigit(String password) {
        boolean containsLetter = false;
        boolean containsDigit = false;
        // Character.isDigit and isLetter also accept non-ASCII digits and letters, and symbols
        // count as neither: "abc1" passes and "abc!" fails.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                containsDigit = true;
            } else if (Character.isLetter(password.charAt(i))) {
                containsLetter = true;
            }
        }
        return containsDigit == false || containsLetter == false ? false : true;
    }
}

/*
 * Checks that containsLetterAndDigit accepts a password only when it holds at least one letter and
 * one digit. Digits only, letters only and symbols only are all refused.
 */
package com.obledor.mall.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {
    @Test
    public void needsBothALetterAndADigit() {
        assertTrue(PasswordValidator.containsLetterAndDigit("abc123"));
        assertFalse(PasswordValidator.containsLetterAndDigit("123456"));
        assertFalse(PasswordValidator.containsLetterAndDigit("abcdef"));
        assertFalse(PasswordValidator.containsLetterAndDigit("!@#$%^"));
    }
}

package com.lanrerex.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules of the account forms and the version rule of the update check. */
public class RulesTest {

    @Test
    public void newerServerVersionAsksForAnUpdate() {
        assertTrue(CompareVersion.CompareVersion("v1.0.14", "v1.0.15"));
        assertTrue(CompareVersion.CompareVersion("v1.0.14", "v1.1.0"));
        assertTrue(CompareVersion.CompareVersion("v1.0.14", "v2.0.0"));
        assertFalse(CompareVersion.CompareVersion("v1.0.14", "v1.0.14"));
        assertFalse(CompareVersion.CompareVersion("v1.0.14", "v1.0.9"));
        assertFalse(CompareVersion.CompareVersion("v1.2.0", "v1.1.20"));
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(RegUtil.INSTANCE.isPhone("13800138000"));
        assertFalse(RegUtil.INSTANCE.isPhone("23800138000"));
        assertFalse(RegUtil.INSTANCE.isPhone("1380013800"));
        assertFalse(RegUtil.INSTANCE.isPhone(null));
    }

    @Test
    public void emailNeedsADottedDomain() {
        assertTrue(RegUtil.INSTANCE.isEmail("li_lei@example.com"));
        assertFalse(RegUtil.INSTANCE.isEmail("li_lei@examplecom"));
        assertFalse(RegUtil.INSTANCE.isEmail("li_lei@example.c^m"));
        assertFalse(RegUtil.INSTANCE.isEmail("example.com"));
    }

    @Test
    public void passwordIsSixToSixteenWordCharacters() {
        assertTrue(RegUtil.INSTANCE.properPassword("abc_123"));
        assertFalse(RegUtil.INSTANCE.properPassword("abc12"));
        assertFalse(RegUtil.INSTANCE.properPassword("abcdefghijklmnopq"));
        assertFalse(RegUtil.INSTANCE.properPassword("abc 123"));
    }
}

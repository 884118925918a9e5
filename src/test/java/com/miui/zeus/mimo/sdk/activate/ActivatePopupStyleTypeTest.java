/*
 * Checks how ActivatePopupStyleType maps a style name to the popup it creates.
 */
package com.miui.zeus.mimo.sdk.activate;

import static org.junit.Assert.assertTrue;

import mimo.sdk.core.base.impl.activate.popup.ActivatePopupA;
import mimo.sdk.core.base.impl.activate.popup.ActivatePopupB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivatePopupStyleTypeTest {
    @Test
    public void styleCreatesItsPopupAndAnythingElseB() {
        assertTrue(ActivatePopupStyleType.typeOf("a").create() instanceof ActivatePopupA);
        assertTrue(ActivatePopupStyleType.typeOf("b").create() instanceof ActivatePopupB);
        // Any name other than "a" or "b", here "c" and null, falls back to style B, the same popup
        // "b" gives.
        assertTrue(ActivatePopupStyleType.typeOf("c").create() instanceof ActivatePopupB);
        assertTrue(ActivatePopupStyleType.typeOf(null).create() instanceof ActivatePopupB);
    }
}

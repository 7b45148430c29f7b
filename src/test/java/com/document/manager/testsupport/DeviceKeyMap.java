package com.document.manager.testsupport;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyCharacterMap;

/**
 * The device's key map (a shadow of KeyCharacterMap, set in robolectric.properties): as on a device, a key held
 * with Ctrl, Alt or Meta gives no character, so Ctrl+S is a shortcut and types no "s". Robolectric's own map
 * reads only Shift.
 */
@Implements(KeyCharacterMap.class)
public class DeviceKeyMap extends ShadowKeyCharacterMap {

    @Implementation
    protected static char nativeGetCharacter(long ptr, int keyCode, int metaState) {
        if ((metaState & (KeyEvent.META_CTRL_ON | KeyEvent.META_ALT_ON | KeyEvent.META_META_ON)) != 0) return 0;
        return ShadowKeyCharacterMap.nativeGetCharacter(ptr, keyCode, metaState);
    }
}

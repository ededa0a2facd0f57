package org.cocos2dx.cpp.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitHelpersTest {

    /**
     * Each key is stored in its own preferences file named after the key, which is why the player
     * file is read directly.
     */
    @Test
    public void preferencesKeepEachKeyInItsOwnFileApartFromSetting() {
        Context context = RuntimeEnvironment.getApplication();
        // Unset keys give false and null.
        assertFalse(PreferenceHelper.getSharedBooleanValue("music", context));
        assertNull(PreferenceHelper.getSharedValue("player", context));
        PreferenceHelper.addSharedBooleanValue("music", true, context);
        PreferenceHelper.addSharedValue("player", "bz", context);
        assertTrue(PreferenceHelper.getSharedBooleanValue("music", context));
        assertEquals("bz", context.getSharedPreferences("player", Context.MODE_PRIVATE).getString("player", null));

        // getMyPreference works on the separate Setting file, so it does not see keys written by
        // the helpers above.
        PreferenceHelper setting = PreferenceHelper.getMyPreference(context);
        setting.getEditor().putString("lang", "zh").commit();
        assertEquals("zh", context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("lang", null));
        assertFalse(setting.getSetting().contains("music"));
    }

    @Test
    public void widgetIconTravelsInAnIntent() {
        WidgetIcons icon = new WidgetIcons();
        icon.setIconName("bzby");
        icon.setPackgeName("com.lorbetec.bzby");
        icon.setDownLoad(true);
        // The Intent goes through a Parcel so the extra is really serialized; an unparcelled
        // Intent could hand back the same object.
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("icon", icon).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without this, the unparcelled extras cannot load WidgetIcons.
        copy.setExtrasClassLoader(WidgetIcons.class.getClassLoader());

        WidgetIcons travelled = (WidgetIcons) copy.getSerializableExtra("icon");
        // Proves a copy came back, not the original.
        assertNotSame(icon, travelled);
        assertEquals("bzby", travelled.getIconName());
        assertEquals("com.lorbetec.bzby", travelled.getPackgeName());
        assertTrue(travelled.isDownLoad());
    }
}

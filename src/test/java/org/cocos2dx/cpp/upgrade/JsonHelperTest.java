package org.cocos2dx.cpp.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {
    static class Level {
        @Expose String name;
        @Expose int stars;
        String secret;
    }

    @Test
    public void readsByTypeTokenOrClassAndGivesNullForEmptyOrBadInput() {
        // One trailing semicolon is accepted; the last assertion shows two give null.
        assertEquals(Arrays.asList("a", "b"), JsonHelper.fromJson("[\"a\",\"b\"];", new TypeToken<List<String>>() {}));
        Level level = JsonHelper.fromJson("{\"name\":\"cave\",\"stars\":3,\"secret\":\"x\"};", Level.class);
        assertEquals("cave", level.name);
        assertEquals(3, level.stars);
        assertNull(level.secret);
        // Empty or cut-off input gives null instead of throwing.
        assertNull(JsonHelper.fromJson("", Level.class));
        assertNull(JsonHelper.fromJson("{\"name\":", Level.class));
        assertNull(JsonHelper.fromJson("[\"a\"];;", new TypeToken<List<String>>() {}));
    }

    @Test
    public void writesOnlyExposedFields() {
        Level level = new Level();
        level.name = "cave";
        level.secret = "x";
        // stars is written even at its default 0.
        assertEquals("{\"name\":\"cave\",\"stars\":0}", JsonHelper.toJson(level));
    }
}

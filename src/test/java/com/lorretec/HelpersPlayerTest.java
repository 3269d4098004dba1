/*
 * Tests ActivityStack.applyPlayerConfig, which sets a VideoView's player factory, render view
 * factory and screen scale from stored settings and from a source's JSON. Settings are written
 * with ExceptionUtils.put before each call and decide what applies when the JSON lacks a "pl" key.
 * The resulting private fields are read reflectively through field().
 * DefaultPlayerFactory.hardwareDecode is static, so each call overwrites it for every view.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class HelpersPlayerTest {
    /**
     * Looks for the field on the object's class and then on each superclass in turn, because
     * getDeclaredField sees only fields declared on that exact class.
     */
    private static Object field(Object o, String name) throws Exception {
        Class c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    @Test
    public void applyPlayerConfigTakesRenderAndScaleFromSettingsThenPlayerRenderAndScaleFromTheSource() throws Exception {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        ExceptionUtils.put("play_render", 0);
        ExceptionUtils.put("play_scale", 3);
        ExceptionUtils.put("EXO_CODEC", "软解码");
        // no "pl" in the source: the settings hold (the player the settings name: PlayEnginesTest)
        ActivityStack.applyPlayerConfig(view, new JSONObject("{\"sc\":1}"), false);
        // Without "pl" the JSON's sc is ignored: the scale stays at play_scale 3, play_render 0
        // leaves a render factory of kind 1, and the EXO_CODEC setting leaves hardwareDecode
        // false.
        assertFalse(DefaultPlayerFactory.hardwareDecode);
        assertEquals(1, ((RenderTypeFactory) field(view, "mRenderViewFactory")).kind);
        assertEquals(3, field(view, "mCurrentScreenScaleType"));

        // the source's JSON picks IJK with its codec, surface rendering and its scale
        ActivityStack.applyPlayerConfig(view, new JSONObject("{\"pl\":1,\"pr\":1,\"ijk\":\"硬解码\",\"sc\":5}"), false);
        // With "pl" 1 the source's keys take over: its ijk codec goes to a CodecPlayerFactory of
        // kind 0, pr 1 gives render kind 0, and sc 5 sets the scale.
        CodecPlayerFactory ijk = (CodecPlayerFactory) field(view, "mPlayerFactory");
        assertEquals(0, ijk.kind);
        assertEquals("硬解码", ijk.codec);
        assertEquals(0, ((RenderTypeFactory) field(view, "mRenderViewFactory")).kind);
        assertEquals(5, field(view, "mCurrentScreenScaleType"));

        // live uses its own play type; 0 is the system player
        ExceptionUtils.put("live_play_type", 0);
        // For live playback, an empty JSON with live_play_type 0 gives a DefaultPlayerFactory of
        // kind 1.
        ActivityStack.applyPlayerConfig(view, new JSONObject("{}"), true);
        assertEquals(1, ((DefaultPlayerFactory) field(view, "mPlayerFactory")).kind);
        ActivityStack.applyPlayerConfig(view, new JSONObject("{\"pl\":2,\"exo\":\"硬解码\",\"sc\":0}"), true);
        // With "pl" 2 the exo codec string from the JSON turns the shared hardwareDecode flag on,
        // the flag that the first call left off.
        assertTrue(DefaultPlayerFactory.hardwareDecode);
    }
}

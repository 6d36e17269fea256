/*
 * Checks every PI_THEMES value for a non-empty effect list, a preview drawable that loads, and a
 * raw track that has content, then pins down a few fixed values.
 */
package pi.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import pi.mask.PI_FinalMaskBitmap3D.EFFECT;

@RunWith(RobolectricTestRunner.class)
public class PI_THEMESTest {

    // Each theme gives its effects, a preview drawable, a track and a label.
    @Test
    public void everyThemeHasEffectsPreviewMusicAndLabel() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // A set, so themes sharing a track count it once; 14 distinct tracks must remain.
        HashSet<Integer> tracks = new HashSet<>();
        for (PI_THEMES theme : PI_THEMES.values()) {
            assertFalse(theme.getTheme().isEmpty());
            assertNotNull(resources.getDrawable(theme.getThemeDrawable(), null));
            // read() returns -1 only at the end of the stream, so a value of 0 or more proves the
            // track holds at least one byte.
            assertTrue(resources.openRawResource(theme.getThemeMusic()).read() >= 0);
            tracks.add(theme.getThemeMusic());
        }
        assertEquals(14, tracks.size());
        assertEquals(Arrays.asList(EFFECT.PIN_WHEEL, EFFECT.CIRCLE_IN, EFFECT.DIAMOND_OUT,
                EFFECT.HORIZONTAL_COLUMN_DOWNMASK, EFFECT.CROSS_IN, EFFECT.CIRCLE_OUT, EFFECT.DIAMOND_IN),
                PI_THEMES.Shine.getTheme());
        assertEquals("Open Door", PI_THEMES.OPEN_DOOR.getName());
        // Given an empty list, Shine returns null while FOUR_TRIANGLE returns an empty list.
        assertNull(PI_THEMES.Shine.getTheme(new ArrayList<EFFECT>()));
        assertTrue(PI_THEMES.FOUR_TRIANGLE.getTheme(new ArrayList<EFFECT>()).isEmpty());
    }
}

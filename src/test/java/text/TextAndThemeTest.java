package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.pelbelor.enhancer.R;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.sdk.AndroidVersion;
import shell.StreamUtils;
import theme.attr.ThemeOverlayUtils;

@RunWith(RobolectricTestRunner.class)
public class TextAndThemeTest {

    @Test
    public void stringHelpersWorkOnTheLastDot() {
        assertEquals("txt", StringUtilsKt.substringAfterLast("log.old.txt"));
        assertEquals("noDot", StringUtilsKt.substringAfterLast("noDot"));
        assertEquals(4, StringUtilsKt.lastIndex("abcde"));
        // Bit 2 of the mask makes the search start at 0 whatever index is given.
        assertEquals(1, StringUtilsKt.indexOfChar$default("a.b.c", '.', 3, 2));
        assertEquals(3, StringUtilsKt.indexOfChar$default("a.b.c", '.', 3, 0));
    }

    @Test
    public void overlayContextIsMadeOnceFromTheStyle() {
        Context app = RuntimeEnvironment.getApplication();
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        Context overlay = ThemeOverlayUtils.createOverlayContext(themed, null, 0, R.style.Widget_Design_TextInputLayout);
        assertNotSame(themed, overlay);
        assertEquals(R.style.ThemeOverlay_Design_TextInputEditText, ((ContextThemeWrapper) overlay).getThemeResId());
        // Already overlaid with the same theme: the context comes back as it is.
        assertSame(overlay, ThemeOverlayUtils.createOverlayContext(overlay, null, 0, R.style.Widget_Design_TextInputLayout));
        // A style without an overlay leaves the context alone.
        assertSame(themed, ThemeOverlayUtils.createOverlayContext(themed, null, 0, R.style.AppTheme));
    }

    @Test
    public void versionAndDrain() throws Exception {
        assertTrue(AndroidVersion.isAndroidROrLater());
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[] {1, 2, 3});
        StreamUtils.drain(in);
        assertEquals(0, in.available());
    }
}

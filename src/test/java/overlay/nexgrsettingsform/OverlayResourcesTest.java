/*
 * Robolectric tests that read the overlay APK's resources through its generated R class. They
 * check that each R constant maps back to the same package, type and entry name, and that colours
 * are opaque and named "_dark" or "_light" to match their brightness. They also check that the
 * dashboard paddings are positive, that every drawable loads, and that the category title style
 * takes its text colour from the overlay. All tests read through one shared Resources instance.
 */
package overlay.nexgrsettingsform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loads the aapt-built overlay APK as the app's resources and reads it through R. */
@RunWith(RobolectricTestRunner.class)
public class OverlayResourcesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyConstantInRNamesAResourceOfTheApkUnderTheSameTypeAndName() throws Exception {
        // Nested classes such as R.color and R.dimen are visited, so each class's simple name must
        // equal the resource type name.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // R fields are static, so no receiver is needed.
                int id = field.getInt(null);
                String where = type.getSimpleName() + "." + field.getName();
                assertEquals(where, "overlay.nexgrsettingsform", res.getResourcePackageName(id));
                assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                // R field names turn dots in resource names into underscores, so the style
                // TextAppearance.CategoryTitle is compared as TextAppearance_CategoryTitle.
                assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void coloursAreOpaqueAndThoseNamedForAColourHaveIt() throws Exception {
        assertEquals(Color.BLACK, res.getColor(R.color.black, null));
        assertEquals(Color.BLUE, res.getColor(R.color.blue, null));
        assertEquals(Color.RED, res.getColor(R.color.red, null));
        for (Field field : R.color.class.getFields()) {
            int color = res.getColor(field.getInt(null), null);
            String name = field.getName();
            assertEquals(name, 0xFF, Color.alpha(color));
            // This is the integer mean of the three channels: grey 0x202020 gives 32, which passes
            // as dark. A value of exactly 128 fails both suffix checks.
            int brightness = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
            // Colours with neither suffix are only checked for opacity.
            if (name.endsWith("_dark")) {
                assertTrue(name, brightness < 128);
            } else if (name.endsWith("_light")) {
                assertTrue(name, brightness > 128);
            }
        }
    }

    @Test
    public void dashboardPaddingsArePositive() {
        int[] paddings = {R.dimen.dashboard_padding_bottom, R.dimen.dashboard_padding_end,
                R.dimen.dashboard_padding_start, R.dimen.dashboard_padding_top};
        for (int padding : paddings) {
            assertTrue(res.getResourceEntryName(padding), res.getDimensionPixelSize(padding) > 0);
        }
    }

    @Test
    public void everyIconLoadsAsADrawable() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
    }

    @Test
    public void categoryTitleTakesItsTextColourFromTheOverlay() {
        // The new theme is empty, so textColor can only come from the style itself.
        TypedArray title = res.newTheme().obtainStyledAttributes(
                R.style.TextAppearance_CategoryTitle, new int[] {android.R.attr.textColor});
        // The resource id proves the style references the overlay colour rather than a literal
        // value.
        assertEquals(R.color.icon_accent, title.getResourceId(0, 0));
        assertEquals(res.getColor(R.color.icon_accent, null), title.getColor(0, 0));
        // recycle hands the array back for reuse, so it must come after both reads.
        title.recycle();
    }
}

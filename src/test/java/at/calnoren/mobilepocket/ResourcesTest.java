/*
 * Inflates a view binding's layout in the app's theme and checks that the ids held in ViewIds and
 * LayoutIds reach the same view and layout resource the build made. assertSame proves that the
 * binding's field is the very view the id lookup finds, not merely an equal one.
 */
package at.calnoren.mobilepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import at.calnoren.mobilepocket.databinding.SettingsCellBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's resources: the ids that the code holds reach the resources that aapt made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void bindingInflatesItsLayoutByTheHeldIds() {
        // The theme wrapper lets the layout resolve its theme attributes during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                StyleIds.MobilePocketMainActivityTheme);
        SettingsCellBinding binding = SettingsCellBinding.inflate(LayoutInflater.from(context), null);

        assertSame(binding.titleView, binding.getRoot().findViewById(ViewIds.cell_settings_normal_title));
        assertEquals("cell_settings_normal", context.getResources().getResourceEntryName(LayoutIds.cell_settings_normal));
    }
}

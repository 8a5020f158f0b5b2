/*
 * Robolectric checks of the app's resources and launch behaviour, all read through the shared res
 * field. One test launches MainActivity and compares its manifest theme, its runtime theme and the
 * resolved primary color. Another walks every generated R id by reflection and confirms each maps
 * back to its own type and name. A third parses the network security config to confirm which hosts
 * allow cleartext, then checks that splash and system UI strings hold only accepted values.
 */
package com.callaza.app;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void launchesOnSplashThenAppTheme() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(res.getString(R.string.app_name), activity.getTitle().toString());
    // The manifest theme comes from ActivityInfo, which is separate from the runtime theme checked
    // next.
    assertEquals(R.style.Theme_App_SplashScreen,
        activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme);
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedValue primary = new TypedValue();
    // Passing true follows references down to the final color, so data holds the ARGB int compared
    // below.
    assertTrue(activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true));
    assertEquals(res.getColor(R.color.colorPrimary, null), primary.data);
  }

  @Test
  public void everyIdResolvesToItsNamedResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        // Style fields use underscores where resource names use dots, e.g. Theme_App_SplashScreen
        // becomes Theme.App.SplashScreen.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(type.getSimpleName() + "/" + name,
            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(name, res.getDrawable(id, null));
        }
        // Opening the stream throws if the raw entry cannot be read.
        if (type == R.raw.class) res.openRawResource(id).close();
      }
    }
  }

  @Test
  public void devServerIsTheOnlyCleartextHostAndSplashValuesAreAccepted() throws Exception {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    List<String> cleartext = new ArrayList<>();
    XmlResourceParser xml = res.getXml(R.xml.network_security_config);
    boolean permitted = false;
    for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
      // The suffix matches both base-config and domain-config, and permitted is reset at each, so
      // domain text counts only under a config that allows cleartext.
      if (e == XmlPullParser.START_TAG && xml.getName().endsWith("config")) {
        permitted = xml.getAttributeBooleanValue(null, "cleartextTrafficPermitted", false);
        // A permissive base-config adds "*", which makes the single-entry assertion below fail.
        if (permitted && xml.getName().equals("base-config")) cleartext.add("*");
      }
      if (e == XmlPullParser.TEXT && permitted) cleartext.add(xml.getText().trim());
    }
    assertEquals(Arrays.asList(res.getString(R.string.react_native_dev_server_ip)), cleartext);
    assertTrue(Arrays.asList("contain", "cover", "native")
        .contains(res.getString(R.string.expo_splash_screen_resize_mode)));
    assertTrue(Arrays.asList("true", "false")
        .contains(res.getString(R.string.expo_splash_screen_status_bar_translucent)));
    assertTrue(Arrays.asList("light", "dark", "automatic")
        .contains(res.getString(R.string.expo_system_ui_user_interface_style)));
  }
}

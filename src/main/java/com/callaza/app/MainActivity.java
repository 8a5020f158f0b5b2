/*
 * Launch activity that replaces its manifest theme at creation.
 */
package com.callaza.app;

import android.app.Activity;
import android.os.Bundle;

/** The launcher: opens on the splash theme, then takes AppTheme. */
public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the window is built with AppTheme, not the splash theme.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
  }
}

// Stand-in for React Native's ReactActivity: a plain Activity, since no JS view is rendered here.
package com.facebook.react;

import android.app.Activity;

public abstract class ReactActivity extends Activity {
}

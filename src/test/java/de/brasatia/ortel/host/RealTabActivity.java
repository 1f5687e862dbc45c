package de.brasatia.ortel.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Test host: the real TabActivity code. */
@Implements(TabActivity.class)
public class RealTabActivity extends RealParentActivity {
}

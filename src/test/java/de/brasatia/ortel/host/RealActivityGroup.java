package de.brasatia.ortel.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Test host: the real ActivityGroup code, whose LocalActivityManager runs the tabs. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends RealParentActivity {
}

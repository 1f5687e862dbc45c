package de.brasatia.ortel.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Test host: the real TabHost code, which starts each tab's embedded activity. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}

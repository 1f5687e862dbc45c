package de.brasatia.ortel.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Test host: the real TabSpec code. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}

package de.brasatia.ortel.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Test host: an embedded activity's parent is the real one (Robolectric's default returns null). */
@Implements(Activity.class)
public class RealParentActivity extends ShadowActivity {
    @RealObject Activity real;

    @Implementation
    protected Activity getParent() {
        return ReflectionHelpers.getField(real, "mParent");
    }
}

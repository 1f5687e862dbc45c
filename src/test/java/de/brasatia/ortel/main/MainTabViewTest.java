package de.brasatia.ortel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import de.brasatia.ortel.AppTestBase;
import de.brasatia.ortel.tab.TabStart;

import org.junit.Test;

public class MainTabViewTest extends AppTestBase {

    @Test
    public void startLoadsUserAndShopsFromTheService() {
        startApp();
        assertTrue(model.isUserVerified());
        assertEquals(3, model.getBrancheNames().length);
        assertEquals("Start", tabTitle(0));
        assertEquals(View.GONE, app.getTabWidget().getChildTabViewAt(2).getVisibility());
        assertEquals(View.VISIBLE, app.getTabWidget().getChildTabViewAt(3).getVisibility());
        TabStart start = (TabStart) app.getCurrentActivity();
        System.out.println(start.getWindow().getDecorView());
    }
}

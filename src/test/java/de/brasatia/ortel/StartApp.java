package de.brasatia.ortel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (README): the web service stub and MainTabView under Robolectric, printing
 * what the first screen shows. Not a test; run with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        startApp();
        System.out.println("Tabs:");
        for (int i = 0; i < app.getTabWidget().getTabCount(); i++) {
            if (app.getTabWidget().getChildTabViewAt(i).getVisibility() == View.VISIBLE)
                System.out.println("  " + i + ": " + tabTitle(i));
        }
        System.out.println("Start:");
        print((ViewGroup) app.getCurrentActivity().getWindow().getDecorView());
    }

    private void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView)
                System.out.println("  " + ((TextView) child).getText().toString().replace("\n", "\n  "));
            else if (child instanceof ViewGroup)
                print((ViewGroup) child);
        }
    }
}

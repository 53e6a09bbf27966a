/*
 * Prints what the app opens at start. It builds the launcher activity from the package manager's
 * launch intent and expects it to be Tabs. It then builds each tab's activity from that tab's
 * intent and prints its class name and the text of every button in its view tree. Nothing is
 * asserted, so the test fails only through an exception.
 */
package com.ixbevan.faraz.soilsamplingextensionservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens Tabs as the launcher would, then, doing the tab host's part that Robolectric's
 * TabHost leaves out, each tab's activity from its tab's intent. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * The class comes from the intent's component name. forName throws if no such class exists,
     * and asSubclass throws ClassCastException if it is not an Activity. The intent is passed to
     * buildActivity so the activity receives it as its own.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Tabs tabs = (Tabs) start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        System.out.println("Started " + tabs.getClass().getSimpleName());
        for (String tag : new String[]{"Main", "Map", "About"}) {
            TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag(tag);
            Activity screen = start(shadowOf(spec).getContentAsIntent());
            StringBuilder buttons = new StringBuilder();
            listButtons(screen.getWindow().getDecorView(), buttons);
            System.out.println("Tab " + shadowOf(spec).getIndicatorLabel() + ": "
                    + screen.getClass().getSimpleName() + ", buttons:" + buttons);
        }
    }

    /**
     * Walks the tree depth first in child order and appends " [text]" for each Button, so two
     * buttons labelled A and B give " [A] [B]". Views that are neither Button nor ViewGroup add
     * nothing.
     */
    private static void listButtons(View view, StringBuilder out) {
        if (view instanceof Button) {
            out.append(" [").append(((Button) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

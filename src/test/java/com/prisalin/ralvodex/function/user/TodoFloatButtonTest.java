package com.prisalin.ralvodex.function.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The floating to-do reminder on a screen: it shows the to-do's name and counts down, and goes away
 * after eight seconds or when its close icon is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoFloatButtonTest {

    @Test
    public void theReminderShowsTheNameAndGoesAwayAfterItsCountdown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new TodoFloatButton(screen).setName("回访客户");
        TextView name = screen.findViewById(R.id.tv_name);
        View reminder = (View) name.getParent();
        assertEquals("回访客户", name.getText().toString());
        assertEquals(View.VISIBLE, reminder.getVisibility());

        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.GONE, reminder.getVisibility());
    }

    @Test
    public void theCloseIconHidesTheReminder() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new TodoFloatButton(screen).setName("回访客户");
        View reminder = (View) screen.findViewById(R.id.tv_name).getParent();
        screen.findViewById(R.id.tv_colse).performClick();
        assertEquals(View.GONE, reminder.getVisibility());
    }
}

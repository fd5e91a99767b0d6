package com.prisalin.ralvodex.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings' cache clean-up: files five or more days old go, newer ones and their folders stay. */
@RunWith(RobolectricTestRunner.class)
public class TimeFileDeleteTest {
    private static final long DAY = 86400000L;

    @Test
    public void deletesOnlyFilesFiveDaysOld() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img");
        File oldFolder = new File(dir, "old");
        assertTrue(oldFolder.mkdirs());
        File inOld = new File(oldFolder, "a.jpg");
        assertTrue(inOld.createNewFile());
        File fresh = new File(dir, "fresh.jpg");
        assertTrue(fresh.createNewFile());
        File fourDays = new File(dir, "four.jpg");
        assertTrue(fourDays.createNewFile());
        long now = System.currentTimeMillis();
        oldFolder.setLastModified(now - 6 * DAY);
        fourDays.setLastModified(now - 4 * DAY - 23 * 3600000L);

        TimeFileDelete.INSTANCE.delete(dir.getPath());

        assertFalse(oldFolder.exists());
        assertFalse(inOld.exists());
        assertTrue(fresh.exists());
        assertTrue(fourDays.exists());
    }
}

/*
 * Checks the file logger that OinkInit.initialize sets up in the app's files folder. Info lines go
 * to notifyme.log. Debug lines go only to notifyme.debug, which also keeps the info lines. A
 * notifyme.log already over 10 KiB is moved to notifyme.log.bak at startup, and Logger.getLogFiles
 * then lists all three files.
 */
package com.valvaria.oink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
  @Test
  public void logWritesByLevelAndRotates() throws Exception {
    OinkApplication app = (OinkApplication) RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0-beta";
    File log = new File(app.getFilesDir(), "notifyme.log");
    // 10 × 1024 + 1 = 10241 zero bytes, one past 10 KiB, so initialize rotates this file; the same
    // size is checked again on the .bak copy.
    Files.write(log.toPath(), new byte[10 * 1024 + 1]);
    OinkInit.initialize(app);
    Logger.debug("quiet %s", "debug");
    Logger.info("loud %s", "info");
    String text = Files.readString(log.toPath());
    String debug = Files.readString(new File(app.getFilesDir(), "notifyme.debug").toPath());
    // Each line carries the level number (3 for info, 2 for debug) and the calling class and
    // method before the message.
    assertTrue(text.contains(" 3 LoggerTest/logWritesByLevelAndRotates:") && text.contains("loud info"));
    assertFalse(text.contains("quiet"));
    assertTrue(debug.contains(" 2 LoggerTest/") && debug.contains("quiet debug") && debug.contains("loud info"));
    assertEquals(10 * 1024 + 1, new File(log.getPath() + ".bak").length());
    assertEquals(3, Logger.getLogFiles().size());
  }
}

/*
 * Plays a script whose path is the js system property, one command per line, with the log on
 * standard out. Lines that are blank or start with # are skipped. "resume" pauses and resumes the
 * activity, and "plugin CODE [KEY0 [KEY1]]" calls Game.plugin and prints the reply. Any other line
 * is a message number followed by the rest of the line as its text, for example "12 {...}".
 */
package com.evsalia.cqzl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: plays the JS side from the messages file named by -Djs (see the README). Its name
 * keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> game = Game.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("js")))) {
            // A limit of two keeps the message text whole, spaces included.
            String[] words = line.trim().split("\\s+", 2);
            if (line.isBlank() || words[0].startsWith("#")) {
                continue;
            }
            if (words[0].equals("resume")) {
                game.pause().resume();
            } else if (words[0].equals("plugin")) {
                String[] args = line.trim().split("\\s+");
                Object result = Game.plugin(Integer.parseInt(args[1]), args.length > 2 ? args[2] : null,
                        args.length > 3 ? Integer.valueOf(args[3]) : null);
                System.out.println(line.trim() + " -> " + result);
            } else {
                SDKApplication.onRecvJavaScript(Integer.parseInt(words[0]), words.length > 1 ? words[1] : "");
            }
            // 40 s of looper time per line is longer than r0_2's 15 s playback, so an ad shown by
            // one line has ended before the next line runs.
            Game.idle(40000L);
        }
    }
}

/*
 * Checks PluginBridge through Game.plugin against the in-memory Zeus. Code 109 comes first
 * wherever a load must work, since 5 and 6 answer false before it. Code 106 registers a q0_2
 * callback that sees loads and uninstalls, and 100 with a package and version uninstalls that
 * package. The version 1 expected in several replies is the one Zeus gives every package it
 * installs on load.
 */
package com.lorradex.yw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsalia.cqzl.Game;

import d1.q0_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginBridgeTest {
    @Before
    public void setUp() throws Exception {
        Game.reset();
    }

    @Test
    public void startedBridgeLoadsAPluginAndDescribesIt() {
        Game.plugin(109, null, null);
        assertEquals(true, Game.plugin(5, "p.x", null));
        assertEquals(true, Game.plugin(7, "p.x", null));
        assertNotNull(Game.plugin(4, "p.x", null));
        assertEquals(1, Game.plugin(103, "p.x", null));
        assertEquals(Collections.singletonList(1), Game.plugin(110, "p.x", null));
        assertTrue(((String) Game.plugin(13, "p.x", null)).contains("p.x"));
        assertEquals("1", Game.plugin(8, "p.x", null));
    }

    @Test
    public void loadFailsBeforeTheStartAndWorksAfterIt() {
        assertEquals(false, Game.plugin(5, "p.x", null));
        assertEquals(false, Game.plugin(6, "p.x", null));
        Game.plugin(109, null, null);
        assertEquals(true, Game.plugin(5, "p.x", null));
        assertEquals(true, Game.plugin(6, "p.x", null));
    }

    @Test
    public void loadAndUninstallAreSeenByCodeSixAndByARegisteredCallback() {
        List<String> seen = new ArrayList<>();
        Game.plugin(109, null, null);
        // The cast gives the lambda the q0_2 type, so it reaches PluginBridge as argument 0.
        Game.plugin(106, (q0_2) (pkg, loaded) -> seen.add(pkg + " " + loaded), null);
        Game.plugin(5, "p.x", null);
        // Version 1 matches the installed plugin; any other number would leave it installed and
        // fire no false event.
        Game.plugin(100, "p.x", 1);
        assertEquals(false, Game.plugin(6, "p.x", null));
        assertEquals(Arrays.asList("p.x true", "p.x false"), seen);
    }

    @Test
    public void versionFallsBackAndUnknownAsksGetTheSharedReplyOrNull() {
        // No 109 is sent here, so these replies are expected without a started framework.
        // String.valueOf compares the shared reply by its text, whatever map type it is.
        assertEquals("0.0.0.0", Game.plugin(8, null, null));
        assertEquals("0.0.0.0", Game.plugin(8, "p.none", null));
        assertNull(Game.plugin(4, "p.none", null));
        assertEquals("{10000=4}", String.valueOf(Game.plugin(-99999986, null, null)));
        assertEquals("{10000=4}", String.valueOf(Game.plugin(13, "p.none", null)));
        assertNull(Game.plugin(999, "p.x", null));
    }
}

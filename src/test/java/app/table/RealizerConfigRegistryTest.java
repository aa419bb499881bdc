/*
 * Checks the registry of named node configurations built from maps of slot class to component.
 * Each test registers its own name, then looks components up by type or applies the configuration
 * to one node, whose painter slot records every update it gets.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import b.d.dF;
import b.d.fi;

public class RealizerConfigRegistryTest {
    private interface SpecialStyle extends fi {
    }

    private final RealizerConfigRegistry registry = Node.getRegistry();
    private final Graph2D graph = new Graph2D();
    private final Node node = (Node) graph.getNodeRealizer(graph.createNode());
    private final ArrayList painted = new ArrayList();

    private Map factories() {
        // The map comes from the registry; its dF painter adds each updated node to painted, so
        // painted counts refreshes.
        Map factories = registry.createMap();
        factories.put(dF.class, new dF() {
            public void update(Node node) {
                painted.add(node);
            }
        });
        return factories;
    }

    @Test
    public void registeredConfigsAreFoundAndApplied() {
        Map factories = factories();
        fi style = new SpecialStyle() {
        };
        factories.put(fi.class, style);
        registry.register("styled", factories);

        assertTrue(registry.getConfigNames().contains("styled"));
        assertSame(style, registry.getByType("styled", fi.class));
        // Applying installs a RealizerConfig named after the entry as the node's settings and runs
        // the painter once for that node.
        registry.applyConfig(node, "styled");
        assertEquals("styled", ((RealizerConfig) node.getSettings()).name);
        assertEquals(1, painted.size());
        assertSame(node, painted.get(0));
        registry.remove("styled");
        assertFalse(registry.getConfigNames().contains("styled"));
    }

    @Test
    public void applyingTheSameConfigAgainDoesNotRefresh() {
        registry.register("again", factories());
        registry.applyConfig(node, "again");
        // A second apply of the same name leaves the painter count at 1.
        registry.applyConfig(node, "again");
        assertEquals(1, painted.size());
    }

    @Test
    public void lookupsMatchExactNamesAndSlotClasses() {
        Set names = registry.getConfigNames();
        Map factories = factories();
        factories.put(SpecialStyle.class, new SpecialStyle() {
        });
        registry.register("exact", factories);

        // names was read before this registration yet now holds exact, so the set reflects later
        // changes.
        assertTrue(names.contains("exact"));
        // A component keyed by SpecialStyle.class is found under neither that class nor fi.class.
        assertNull(registry.getByType("exact", SpecialStyle.class));
        assertNull(registry.getByType("exact", fi.class));
        assertNull(registry.getByType("unknown", dF.class));
        try {
            // Unknown names give null from getByType but make applyConfig throw, with the quoted
            // name ending the message.
            registry.applyConfig(node, "unknown");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("\"unknown\""));
        }
    }
}

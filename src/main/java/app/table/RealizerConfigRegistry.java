/*
 * Keeps named node-rendering configurations and applies them to nodes. A config is built from a
 * map keyed by Class objects into seventeen typed slots; register stores it under its name,
 * applyConfig puts it on a node and refreshes that node, and getByType reads one slot back by its
 * Class. The Class keys are resolved by name on first use and cached in static fields of Node,
 * which buildConfig and getByType both read and fill, so whichever runs first pays for the lookup.
 * The name set it hands out is a live read-only view of the map's keys.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import b.d.*;

public final class RealizerConfigRegistry {

    // Computed once when the class is loaded; no method here reads it.
    private static final long seed = PackedEntries.intern(-5573190763657414681L, -4166656264248792566L, null).mix(138472361135026L);

    /**
     * Built with the name "DEFAULT" but never put into configs, so getConfig and applyConfig
     * cannot find it by that name unless a config is registered under it.
     */
    private final RealizerConfig defaultConfig;
    /**
     * Name to RealizerConfig; registering a name again replaces the earlier entry.
     */
    Map configs;
    /**
     * Read-only view over the key set of configs, made once; it follows later register and remove
     * calls rather than being a snapshot.
     */
    Set configNames;

    /**
     * Private; the package constructor taking RegistryAccess is the only other way to build one,
     * and it delegates here.
     */
    private RealizerConfigRegistry() {
        defaultConfig = new RealizerConfig("DEFAULT");
        configs = new HashMap();
        configNames = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Returns a fresh empty HashMap on every call; the registry keeps no reference to it.
     */
    public Map createMap() {
        return new HashMap();
    }

    /**
     * The config is built before the map is touched, so if building throws, any entry already
     * under this name stays. Nodes that hold a config from an earlier register keep that old
     * object; a later applyConfig with this name sees a different object and refreshes the node it
     * is given.
     */
    public void register(String name, Map factories) {
        RealizerConfig config = buildConfig(name, factories);
        configs.put(name, config);
    }

    /**
     * Returns the slot of the named config whose Class key is identical to type, testing keys in
     * slot order from style to defaults, or null if the name is unknown or no key matches.
     * Matching uses ==, so a subclass or interface of a key does not match. Example: with type
     * equal to the cached font class, eight comparisons fail and the ninth returns cfg.font; with
     * String.class all seventeen fail and null comes back.
     */
    public Object getByType(String configName, Class type) {
        RealizerConfig cfg = (RealizerConfig) configs.get(configName);
        Class sentinel = null;
        try {
            // An unknown name returns before any Class key is resolved, so this path fills none of
            // the caches in Node.
            if (cfg == null) {
                return null;
            }
            // The first read of each key resolves it by name and stores it in Node, so later calls
            // here and in buildConfig skip that lookup; every block below follows this pattern.
            sentinel = Node.styleClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.fi");
                Node.styleClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.style;
        }
        try {
            sentinel = Node.labelClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.bK");
                Node.labelClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.label;
        }
        try {
            sentinel = Node.shapeClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.jV");
                Node.shapeClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.shape;
        }
        try {
            sentinel = Node.borderClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.gP");
                Node.borderClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.border;
        }
        try {
            sentinel = Node.fillClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.dO");
                Node.fillClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.fill;
        }
        try {
            sentinel = Node.iconClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.d0");
                Node.iconClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.icon;
        }
        try {
            sentinel = Node.decoratorClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.jZ");
                Node.decoratorClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.decorator;
        }
        try {
            sentinel = Node.textStyleClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.h0");
                Node.textStyleClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.textStyle;
        }
        try {
            sentinel = Node.fontClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.g8");
                Node.fontClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.font;
        }
        try {
            sentinel = Node.tooltipClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.gR");
                Node.tooltipClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.tooltip;
        }
        try {
            sentinel = Node.stateClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.kx");
                Node.stateClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.state;
        }
        try {
            sentinel = Node.geometryClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.a.t");
                Node.geometryClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.geometry;
        }
        try {
            sentinel = Node.selectionClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.aE");
                Node.selectionClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.selection;
        }
        try {
            sentinel = Node.painterClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.dF");
                Node.painterClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.painter;
        }
        try {
            sentinel = Node.layoutClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.gc");
                Node.layoutClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.layout;
        }
        try {
            sentinel = Node.portClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.al");
                Node.portClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.port;
        }
        try {
            sentinel = Node.defaultsClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.hF");
                Node.defaultsClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (type == sentinel) {
            return cfg.defaults;
        }
        // No key matched type.
        return null;
    }

    /**
     * Returns the same object on every call; it is not an entry of configs.
     */
    RealizerConfig getDefault() {
        return defaultConfig;
    }

    /**
     * Unlike getByType, a missing name is an error here: it throws IllegalArgumentException
     * quoting the name instead of returning null.
     */
    RealizerConfig getConfig(String name) {
        RealizerConfig cfg = (RealizerConfig) configs.get(name);
        try {
            if (cfg == null) {
                throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
            }
            return cfg;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * The name is looked up first, so an unknown name throws before the node changes. The refresh
     * runs only when the config differs by identity; applying the object the node already holds
     * does nothing, while a name registered again since holds a new object and triggers a refresh.
     */
    public void applyConfig(Node node, String configName) {
        RealizerConfig config = getConfig(configName);
        RealizerConfig current = node.config;
        try {
            if (current != config) {
                node.config = config;
                refreshNode(node);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Live read-only view: entries added or removed later show through it, and calling register or
     * remove while iterating it can throw ConcurrentModificationException.
     */
    public Set getConfigNames() {
        return configNames;
    }

    /**
     * Nodes that already hold this config keep it and are not refreshed; an absent name changes
     * nothing.
     */
    public void remove(String configName) {
        configs.remove(configName);
    }

    /**
     * Re-derives a node from its current config: painter update when a painter is set, then
     * bounds, then repaint. The node must already hold a non-null config, or reading its painter
     * throws NullPointerException.
     */
    static void refreshNode(Node node) {
        RealizerConfig cfg = node.config;
        dF painter = cfg.painter;
        try {
            // A config with no painter slot goes straight to the bounds update.
            if (painter != null) {
                painter.update(node);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        // Bounds are recomputed after the painter has run and before the repaint, so the repaint
        // sees the new bounds.
        node.updateBounds();
        node.repaint();
    }

    /**
     * Gives the node a fresh config that is never stored in configs, so getConfigNames does not
     * list it and getConfig cannot find it by name; the node is refreshed every time, unlike
     * applyConfig.
     */
    static void assignNewConfig(Node node, String name, Map factories) {
        node.config = buildConfig(name, factories);
        refreshNode(node);
    }

    /**
     * Reads each of the seventeen slots from factories by its Class key. Missing keys leave that
     * slot null and extra keys are ignored. The map itself is not kept, so later edits to it do
     * not affect the built config.
     */
    private static RealizerConfig buildConfig(String name, Map factories) {
        RealizerConfig cfg = new RealizerConfig(name);
        // Each block below resolves one Class key the same way getByType does and fills the
        // matching slot, in the same order.
        Class sentinel = null;
        try {
            sentinel = Node.styleClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.fi");
                Node.styleClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        // A value of the wrong type under a key throws ClassCastException at its cast, and a null
        // factories map throws NullPointerException at the first get; either way the partly filled
        // config is never stored.
        cfg.style = (fi) factories.get(sentinel);
        try {
            sentinel = Node.labelClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.bK");
                Node.labelClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.label = (bK) factories.get(sentinel);
        try {
            sentinel = Node.shapeClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.jV");
                Node.shapeClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.shape = (jV) factories.get(sentinel);
        try {
            sentinel = Node.borderClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.gP");
                Node.borderClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.border = (gP) factories.get(sentinel);
        try {
            sentinel = Node.fillClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.dO");
                Node.fillClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.fill = (dO) factories.get(sentinel);
        try {
            sentinel = Node.iconClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.d0");
                Node.iconClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.icon = (d0) factories.get(sentinel);
        try {
            sentinel = Node.decoratorClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.jZ");
                Node.decoratorClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.decorator = (jZ) factories.get(sentinel);
        try {
            sentinel = Node.textStyleClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.h0");
                Node.textStyleClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.textStyle = (h0) factories.get(sentinel);
        try {
            sentinel = Node.fontClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.g8");
                Node.fontClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.font = (g8) factories.get(sentinel);
        try {
            sentinel = Node.tooltipClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.gR");
                Node.tooltipClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.tooltip = (gR) factories.get(sentinel);
        try {
            sentinel = Node.stateClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.kx");
                Node.stateClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.state = (kx) factories.get(sentinel);
        try {
            sentinel = Node.geometryClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.a.t");
                Node.geometryClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.geometry = (b.d.a.t) factories.get(sentinel);
        try {
            sentinel = Node.selectionClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.aE");
                Node.selectionClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.selection = (aE) factories.get(sentinel);
        try {
            sentinel = Node.painterClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.dF");
                Node.painterClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.painter = (dF) factories.get(sentinel);
        try {
            sentinel = Node.layoutClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.gc");
                Node.layoutClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.layout = (gc) factories.get(sentinel);
        try {
            sentinel = Node.portClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.al");
                Node.portClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.port = (al) factories.get(sentinel);
        try {
            sentinel = Node.defaultsClass;
            if (sentinel == null) {
                sentinel = Node.classFor("b.d.hF");
                Node.defaultsClass = sentinel;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        cfg.defaults = (hF) factories.get(sentinel);
        // Returned without being registered; the caller decides whether it goes into configs or
        // straight onto a node.
        return cfg;
    }

    /**
     * Takes an access argument it does not read and delegates to the private constructor.
     */
    RealizerConfigRegistry(RegistryAccess access) {
        this();
    }
}

package app.table;

import b.d.*;

/**
 * A named node configuration: one component per slot, null where none was given.
 */
class RealizerConfig extends NodeSettings {
    final String name;
    fi style;
    bK label;
    jV shape;
    gP border;
    dO fill;
    d0 icon;
    jZ decorator;
    h0 textStyle;
    g8 font;
    gR tooltip;
    kx state;
    b.d.a.t geometry;
    aE selection;
    dF painter;
    gc layout;
    al port;
    hF defaults;

    RealizerConfig(String name) {
        this.name = name;
    }
}

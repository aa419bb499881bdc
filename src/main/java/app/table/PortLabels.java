/*
 * Gives package code the label list a Port keeps, typed as a Collection.
 */
package app.table;

import java.util.Collection;

final class PortLabels {
    private PortLabels() {
    }

    static Collection labelsOf(Port port) {
        return port.labels;
    }
}

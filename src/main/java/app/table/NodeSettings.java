/*
 * Empty base type for node settings; RealizerConfig extends it with named slots.
 */
package app.table;

public class NodeSettings {
}

/*
 * Package-private interface that adds nothing to NodeRealizer, only naming that contract again.
 */
package app.table;

interface NodeRealizerHost extends NodeRealizer {
}

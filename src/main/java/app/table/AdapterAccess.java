/*
 * A package-private final class with no members.
 */
package app.table;

final class AdapterAccess {
}

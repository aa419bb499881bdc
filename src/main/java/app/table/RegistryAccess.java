/*
 * Final class with no members, so it declares nothing callable at all.
 */
package app.table;

final class RegistryAccess {
}

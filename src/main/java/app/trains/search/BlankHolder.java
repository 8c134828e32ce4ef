/*
 * Declares BlankHolder, an empty public class with no members.
 */
package app.trains.search;

public class BlankHolder {
}

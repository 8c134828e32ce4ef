/*
 * Declares an empty public class with no fields or methods.
 */
package app.listeners;

public class UnusedPlaceholder {

}

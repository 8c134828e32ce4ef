package app.listeners;

/**
 * Class with no members.
 */
public class EmptyPlaceholder {
}

package app.items;

/**
 * A message row handed to the structured content builders, which pass it back to the click
 * handling of the row's elements.
 */
public abstract class BaseListItem {
}

package app.elements;

/**
 * A structured content element whose click runs a list of actions, handed to the visitor that
 * dispatches them.
 */
public abstract class ElementClickTarget {
}

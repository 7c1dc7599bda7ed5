/*
 * Declares only dispatchActions, which gets a raw List of actions and the clicked element; each
 * implementer decides how the actions run.
 */
package app.structuredcontent;

import java.util.List;

import app.elements.ElementClickTarget;

/**
 * Builds the views of structured content and runs the actions of an element when it is clicked.
 */
public interface StructuredContentVisitor {

    void dispatchActions(List actions, ElementClickTarget clickTarget);
}

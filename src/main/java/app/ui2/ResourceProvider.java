package app.ui2;

/**
 * Something that hands out Android resources; ResourcesHolder is the implementation backed by a
 * Resources object.
 */
public interface ResourceProvider {
}

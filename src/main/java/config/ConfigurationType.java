/*
 * The enum constant's name becomes the label that describe() writes in front of each value line.
 */
package config;

/**
 * The kind of configuration values a described resource map holds.
 */
public enum ConfigurationType {
    Boolean,
    Integer,
    Dimension
}

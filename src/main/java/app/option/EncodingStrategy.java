package app.option;

/**
 * Which form of a resource is written to the disk cache: its source data, the transformed
 * resource, or nothing.
 */
public enum EncodingStrategy {
    SOURCE,
    TRANSFORMED,
    NONE
}

package app.event;

/**
 * Posted by the order screen's right-hand button in its idle and finished states (an event despite its name).
 */
public class StorageUtils {
}

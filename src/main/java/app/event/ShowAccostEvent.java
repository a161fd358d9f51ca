package app.event;

/**
 * Posted by the order screen's right-hand button, labelled 搭讪 (accost), in its idle and finished states.
 */
public class ShowAccostEvent {
}

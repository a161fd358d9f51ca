package app.event;

/**
 * An Alipay account was bound.
 */
public class AlipayBoundEvent {
}

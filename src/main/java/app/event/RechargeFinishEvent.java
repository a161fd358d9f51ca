package app.event;

/**
 * A recharge flow finished.
 */
public class RechargeFinishEvent {
}

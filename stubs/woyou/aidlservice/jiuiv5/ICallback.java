/*
 * Stand-in for the printer device's service, which the device's system provides and is not
 * rebuilt here: the callback type its calls take. The project passes null everywhere.
 */
package woyou.aidlservice.jiuiv5;

/**
 * Declares no methods here, unlike the device's callback interface.
 */
public interface ICallback {
}

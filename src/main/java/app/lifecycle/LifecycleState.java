/*
 * Six lifecycle stages whose ordinal order runs from CREATE to DESTROY.
 */
package app.lifecycle;

public enum LifecycleState {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
}

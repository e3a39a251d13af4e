package app.coroutine.context;

/**
 * Identifies an element of a context; each element type has one key.
 */
public interface Key {}

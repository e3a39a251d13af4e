package base;

/**
 * Base of ListUtilsKt; declares no members.
 */
public abstract class UtilsBase {}

package app.util.collections;

/**
 * Base of CollectionUtilsKt; declares no members.
 */
public abstract class ListsBase {}

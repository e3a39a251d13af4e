/*
 * Declares nothing itself; all its members come from UtilsBase.
 */
package app.util.collections;

import base.UtilsBase;

public abstract class ListUtilsKt extends UtilsBase {}

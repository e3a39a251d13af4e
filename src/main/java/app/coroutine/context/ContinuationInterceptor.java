package app.coroutine.context;

/**
 * Element under InterceptorKey.KEY; ContextFold keeps it outermost.
 */
public interface ContinuationInterceptor extends Element {}

package com.library.engine.util.pool;

/**
 * Tracks whether a pooled instance has been recycled. FactoryPools marks it on release and clears
 * it on acquire; each Poolable supplies its own.
 */
public abstract class StateVerifier {
    public abstract void setRecycled(boolean isRecycled);
}

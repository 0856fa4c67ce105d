/*
 * Builds object pools on top of the support library's Pools.Pool. The public create methods pick a
 * simple or synchronized backing pool and pass it, with a factory and a resetter, to wrapPool,
 * which returns a ResettingPool. That wrapper calls the factory whenever the backing pool is
 * empty. It resets each instance on release, and it toggles the recycled flag on the state
 * verifier of any Poolable instance.
 */
package com.library.engine.util.pool;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public  final class FactoryPools {
    /**
     * A single shared resetter that does nothing, so it can be cast for use with any element type.
     */
    private static final FactoryPools.Resetter<Object> NO_OP_RESETTER = new FactoryPools.Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * Backed by Pools.SimplePool, which has no locking, so a pool made here should be used from
     * one thread only.
     */
    public static <T extends FactoryPools.Poolable> Pools.Pool<T> createSimplePool(int size, final FactoryPools.Factory<T> factory) {
        return withDefaultResetter(new Pools.SimplePool<T>(size), factory);
    }

    public static <T extends FactoryPools.Poolable> Pools.Pool<T> createSynchronizedPool(int size, FactoryPools.Factory<T> factory) {
        return withDefaultResetter(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * The default list pool keeps at most 20 released lists.
     */
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * List pools are always synchronized. Released lists are cleared, so each acquired list starts
     * out empty.
     */
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return wrapPool(new Pools.SynchronizedPool<List<T>>(size), new FactoryPools.Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new FactoryPools.Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    private static <T extends FactoryPools.Poolable> Pools.Pool<T> withDefaultResetter(Pools.Pool<T> pool, FactoryPools.Factory<T> factory) {
        return wrapPool(pool, factory, defaultResetter());
    }

    private static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
        return new FactoryPools.ResettingPool<>(pool, factory, resetter);
    }

    private static <T> FactoryPools.Resetter<T> defaultResetter() {
        // This unchecked cast works because the shared resetter never reads its argument.
        return (FactoryPools.Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Pool that creates instances on demand when empty and resets them on release.
     */
    private static final class ResettingPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final FactoryPools.Factory<T> factory;
        private final FactoryPools.Resetter<T> resetter;

        ResettingPool(Pools.Pool<T> pool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The backing pool returns null when it holds nothing. In that case a new instance is
            // created, so acquire never depends on earlier releases.
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Clearing the recycled flag marks the instance as in use; release sets the flag
            // again.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateVerifier().setRecycled(false);
            }

            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getStateVerifier().setRecycled(true);
            }

            // The reset runs before the backing pool is asked to keep the instance. If that pool
            // is full, release returns false and the instance, already reset, is simply dropped.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Pooled types expose a StateVerifier so that the pool can record whether each instance is
     * recycled.
     */
    public interface Poolable {
        StateVerifier getStateVerifier();
    }
}

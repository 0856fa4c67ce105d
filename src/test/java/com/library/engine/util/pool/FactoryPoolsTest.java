/*
 * Checks FactoryPools through the support Pools.Pool interface. An empty pool creates instances
 * from the given factory, and acquire and release set each Poolable's recycled flag through its
 * StateVerifier. A pool refuses releases beyond its size, and pooled lists come back cleared.
 */
package com.library.engine.util.pool;

import android.support.v4.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    /**
     * Item keeps the last value its StateVerifier received. It starts true, so the first acquire
     * must set it to false for the assertion to pass.
     */
    static class Item implements FactoryPools.Poolable {
        boolean recycled = true;
        private final StateVerifier verifier = new StateVerifier() {
            @Override
            public void setRecycled(boolean isRecycled) {
                recycled = isRecycled;
            }
        };

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void anEmptyPoolCreatesAndAReleasedInstanceIsMarkedAndReused() {
        // A size of 1 means the single released item is the one the next acquire returns.
        Pools.Pool<Item> pool = FactoryPools.createSimplePool(1, Item::new);
        Item item = pool.acquire();
        assertFalse(item.recycled);
        assertTrue(pool.release(item));
        assertTrue(item.recycled);
        assertSame(item, pool.acquire());
        assertFalse(item.recycled);
    }

    @Test
    public void aFullPoolRefusesButStillMarksTheInstance() {
        Pools.Pool<Item> pool = FactoryPools.createSynchronizedPool(1, Item::new);
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertNotSame(first, second);
        assertTrue(pool.release(first));
        // The size-1 pool already holds first, so releasing second returns false, yet second is
        // still marked recycled.
        assertFalse(pool.release(second));
        assertTrue(second.recycled);
    }

    @Test
    public void aReleasedListIsClearedBeforeReuse() {
        // After release the pool is expected to clear the list before it hands the same instance
        // out again.
        Pools.Pool<List<String>> pool = FactoryPools.createDefaultListPool();
        List<String> list = pool.acquire();
        list.add("stale");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }
}

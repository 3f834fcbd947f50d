/*
 * Builds pools that wrap an androidx Pools.Pool in FactoryPool, which creates an object with a
 * factory when the inner pool is empty and runs a resetter before an object goes back. Objects
 * that implement Poolable have their state verifier marked not recycled on acquire and recycled on
 * release. pool() pairs a synchronized pool with a resetter that does nothing, while listPool()
 * pairs one with an ArrayList factory and a resetter that clears the list.
 */
package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPools {
    /**
     * One instance serves every element type through the unchecked cast in noOpResetter, which
     * works for any type because reset never touches its argument.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    // Creates missing objects with a factory and resets them before they go back to the pool.
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                // A newly created object is logged only when verbose logging is enabled for the
                // FactoryPools tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Runs for reused and new objects alike, so every Poolable handed out starts as not
            // recycled.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The object is flagged and reset before the inner pool receives it, so a later
            // acquire from that pool gets an object already reset; the inner pool's boolean result
            // is returned unchanged.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    private static <T extends Poolable> Pools.Pool<T> withNoOpResetter(Pools.Pool<T> pool, Factory<T> factory) {
        return build(pool, factory, noOpResetter());
    }

    private static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> Pools.Pool<T> pool(int size, Factory<T> factory) {
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
        return withNoOpResetter(pool, factory);
    }

    public static <T> Pools.Pool<List<T>> listPool() {
        // The default pool holds at most 20 lists.
        return listPool(20);
    }

    public static <T> Pools.Pool<List<T>> listPool(int size) {
        Pools.SynchronizedPool<List<T>> pool = new Pools.SynchronizedPool<>(size);
        return build(pool, new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // Emptying the list on release means the next acquire gets an empty list.
                object.clear();
            }
        });
    }

    private static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(T object);
    }
}

package com.vr9.cv62.tvl;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife's click debouncer is static and turns itself on again from the main looper: a test
 * that ends right after a tap leaves it off for the tests that follow. Tests that tap bound views
 * turn it on first.
 */
final class Debounce {
    static void reset() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}

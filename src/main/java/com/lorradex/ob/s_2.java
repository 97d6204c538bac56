/*
 * Builds a ValueSet from int entries. copyOf works on a clone of the given SparseArray, so puts
 * made here never change the caller's array. put returns this builder, so calls can chain before
 * build.
 */
package com.lorradex.ob;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Builds a ValueSet over its own copy of the entries it starts from.
 */
public final class s_2 {
    private final SparseArray<Object> values;

    private s_2(SparseArray<Object> values) {
        this.values = values;
    }

    public static s_2 copyOf(SparseArray<Object> values) {
        return new s_2(values.clone());
    }

    public static s_2 create() {
        return new s_2(new SparseArray<Object>());
    }

    public s_2 put(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        return new ValueSet(values);
    }
}

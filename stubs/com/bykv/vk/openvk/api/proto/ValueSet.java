package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

/**
 * Stand-in for the ad SDK's value set: typed reads over a SparseArray; a missing key or a value of
 * another type reads as null, or 0 for an int.
 */
public class ValueSet {
    private final SparseArray<Object> values;

    public ValueSet(SparseArray<Object> values) {
        this.values = values;
    }

    public String stringValue(int key) {
        return objectValue(key, String.class);
    }

    public int intValue(int key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public <T> T objectValue(int key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public SparseArray<Object> sparseArray() {
        return values;
    }
}

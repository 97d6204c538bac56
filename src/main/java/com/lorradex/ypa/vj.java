/*
 * Annotation type with one element, vj, holding an int array.
 */
package com.lorradex.ypa;

public @interface vj {
    int[] vj();
}

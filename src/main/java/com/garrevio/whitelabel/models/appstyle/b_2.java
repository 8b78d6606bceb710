/*
 * Plain holder of one boxed colour int, null until set.
 */
package com.garrevio.whitelabel.models.appstyle;

/**
 * A colour entry of the app-style model.
 */
public class b_2 {
    public Integer b;
}

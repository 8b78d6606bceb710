/*
 * Plain mutable holder of three maps keyed by style id, each empty when built; the fields are
 * public and non-final, so callers may replace them or set them to null.
 */
package com.garrevio.whitelabel.models.appstyle;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-style model: colours, fonts and flags, and image URLs, each keyed by style id.
 */
public class a_2 {
    public Map<Integer, b_2> a = new HashMap<>();
    public Map<Integer, d_2> c = new HashMap<>();
    public Map<Integer, String> d = new HashMap<>();
}

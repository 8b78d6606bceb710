/*
 * Plain mutable holder; the string and radius start null, the boolean false.
 */
package com.garrevio.whitelabel.models.appstyle;

/**
 * A font or flag entry of the app-style model: its value, whether it is on, and a corner radius.
 */
public class d_2 {
    public String b;
    public boolean c;
    public Double e;
}

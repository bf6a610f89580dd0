/*
 * Gives instances of the generated R nested classes as static fields, so resources can be reached
 * as, for example, Res.string.quit, alongside the usual static R access.
 */
package com.mitarel.xhdic;

public class Res {
    public final static R.id id = new R.id();
    public final static R.anim anim = new R.anim();
    public final static R.array array = new R.array();
    public final static R.attr attr = new R.attr();
    public final static R.dimen dimen = new R.dimen();
    public final static R.drawable drawable = new R.drawable();
    public final static R.layout layout = new R.layout();
    public final static R.string string = new R.string();
    public final static R.style style = new R.style();
    public final static R.styleable styleable = new R.styleable();
    public final static R.menu menu = new R.menu();
    public final static R.color color = new R.color();
}

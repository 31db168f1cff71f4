/*
 * Layout resource identifiers kept as integer constants for code use.
 */
package com.ralberel.database.lib;

final public class LayoutIds {

    public static final int mainLayoutId = 2131492865;
    public static final int drawerLayoutId = 2131492867;
}

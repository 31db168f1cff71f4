/*
 * Holds a single integer resource identifier constant named id.
 */
package com.ralberel.database.lib;

final public class MiscIds {

    public static final int id = 2130968587;
}

/*
 * Style resource identifiers; alertDialogStyleId themes each AlertDialog these activities build.
 */
package com.ralberel.database.lib;

final public class StyleIds {

    public static final int defaultStyleId = 2131820554;
    public static final int alertDialogStyleId = 2131820794;
}

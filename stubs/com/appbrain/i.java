/* Stand-in for the AppBrain SDK (ad service, not rebuilt): its manager, which shows no ads here. */
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class i {

    private static final i instance = new i();

    public static i f() {
        return instance;
    }

    public void j(b_2 option) {}

    public void m(Context context) {}

    public void i(Context context) {}

    /** Would show an ad on leaving the activity; shows nothing and returns false. */
    public boolean p(Activity activity) {
        return false;
    }
}

// Stand-in for com.savegame.SavesRestoringPortable, an outside saves-restoring hook that the
// application calls at start; here it does nothing.
package com.savegame;

import android.content.Context;

public class SavesRestoringPortable {
    public static void DoSmth(Context context) {
    }
}

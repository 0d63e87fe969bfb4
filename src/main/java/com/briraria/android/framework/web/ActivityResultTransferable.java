/*
 * Lets an object receive activity results forwarded to it, using the same arguments as
 * Activity.onActivityResult.
 */
package com.briraria.android.framework.web;

import android.content.Intent;

public interface ActivityResultTransferable {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

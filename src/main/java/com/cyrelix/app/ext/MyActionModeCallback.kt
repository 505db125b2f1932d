/*
 * Abstract ActionMode callback adding a mutable isSelectable flag, false by default.
 */
package com.cyrelix.app.ext

import android.view.ActionMode

abstract class MyActionModeCallback : ActionMode.Callback {

    var isSelectable = false
}

package com.cyrelix.app.utils

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row left or right reports the action chosen for that side (PrefUtil's
 * leftSwipeActionIndex or rightSwipeActionIndex into LocaleManager.getSwipeActions) with the
 * row's position. The action is null when the stored index has no entry.
 */
class MessageSwipeController(
    private val context: Context,
    private val onSwipe: (action: String?, position: Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Rows are never reordered; the callback only handles swipes.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Only LEFT and RIGHT are enabled, so any direction other than LEFT is a right swipe.
        val index = if (direction == ItemTouchHelper.LEFT) {
            PrefUtil.leftSwipeActionIndex
        } else {
            PrefUtil.rightSwipeActionIndex
        }
        val action = LocaleManager.getSwipeActions(context).getOrNull(index)
        // The position can be RecyclerView.NO_POSITION (-1) if the row has already left the
        // adapter.
        onSwipe(action, viewHolder.absoluteAdapterPosition)
    }
}

/*
 * Turns a call contact's photo URI into a round avatar bitmap. getCallContactAvatar reads the
 * image through the content resolver: a thumbnail sized to list_avatar_size on Android 10 and
 * later, or the full bitmap before that. It then passes the image to getCircularBitmap, which
 * masks it to a circle. A missing photo URI or any loading error gives null.
 */
package com.cyrelix.app.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import com.cyrelix.app.R
import com.cyrelix.app.model.CallContact

class CallContactAvatarHelper(private val context: Context) {

    /**
     * Loads the contact photo as a circular bitmap, or null if there is none or loading fails.
     */
    fun getCallContactAvatar(callContact: CallContact?): Bitmap? {

        // photoUri must be non-null and non-empty; a null contact or an empty URI goes straight to
        // the final null.
        if (callContact != null && callContact.photoUri?.isEmpty() == false) {
            Log.d("deeee", "else null 3")
            val uri = Uri.parse(callContact.photoUri)
            return try {
                val contentResolver = context.contentResolver
                val bitmap = when {
                    isQPlus() -> contentResolver.loadThumbnail(
                        uri,
                        context.resources.getDimension(R.dimen.list_avatar_size).toInt().let {
                            Size(
                                it,
                                it
                            )
                        },
                        null
                    )
                    else -> MediaStore.Images.Media.getBitmap(contentResolver, uri)
                }
                getCircularBitmap(bitmap)
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    /**
     * The output is width×width, and the source is drawn unscaled at its own size: a 96×96 bitmap
     * yields 96×96 with a circle of radius 48 centred at (48, 48).
     */
    fun getCircularBitmap(bitmap: Bitmap): Bitmap {
        val output =
            Bitmap.createBitmap(bitmap.width, bitmap.width, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        Log.d("deeee", "else null 6")
        val radius: Float = bitmap.width / 2f
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawCircle(radius, radius, radius, paint)

        // SRC_IN keeps bitmap pixels only where the circle was drawn, leaving the corners
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

}

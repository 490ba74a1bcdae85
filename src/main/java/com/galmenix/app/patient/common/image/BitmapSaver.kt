/*
 * Writes a bitmap to a file path as JPEG at the given quality and reports the outcome as a Boolean
 * instead of throwing.
 */
package com.galmenix.app.patient.common.image

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapSaver {
    
    fun saveBitmapToFile(image: Bitmap, filePath: String, quality: Int = 90): Boolean {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(file)
            // The Boolean returned by compress is ignored, so true only means that opening the
            // stream and compressing threw nothing.
            image.compress(Bitmap.CompressFormat.JPEG, quality, fos)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // Errors from flush or close are only logged and do not change the value that was
            // already returned.
            try {
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

package com.galmenix.app.patient.common.text

import android.content.Context
import java.io.File

/**
 * Paths under the app's external files directory (internal files when there is no external
 * storage), one sub-directory per use.
 */
object FilePathHelper {

    /**
     * The directory path with a trailing separator; the directory is created.
     */
    @JvmStatic
    fun getDirPath(context: Context, dir: String): String {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val file = File(root, dir)
        file.mkdirs()
        return file.absolutePath + File.separator
    }

    /**
     * The path of the one image file kept for name, e.g. "weixin" gives .../weixin/weixin.jpg.
     */
    @JvmStatic
    fun getPath(context: Context, name: String): String {
        return getDirPath(context, name) + name + ".jpg"
    }
}

/*
 * Saves a bitmap as a timestamped JPEG in a folder on external storage, then has the media scanner
 * index it. saveBitmap shows a loading dialog, writes the file through BitmapSaver and opens a
 * MediaScannerConnection. When the connection is up, onMediaScannerConnected scans savedPath. The
 * scan callback disconnects and posts to a handler, which hides the dialog and shows a toast.
 * savedPath is the state that carries the file from saveBitmap to that callback, and loadingDialog
 * is shared by showLoading and hideLoading.
 */
package com.galmenix.app.patient.common.image

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.Gravity
import android.widget.Toast
import com.galmenix.app.patient.common.HandlerProvider
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.io.File

class ImageSaver(val context: Context) : MediaScannerConnection.MediaScannerConnectionClient {

    private val folderName = "HHDoctor"
    private var scanner: MediaScannerConnection? = null
    private var loadingDialog: QMUITipDialog? = null
    private var savedPath: String? = null

    fun saveBitmap(bitmap: Bitmap) {
        try {
            showLoading()
            val directoryPath = getSaveDirectory()
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond share a path and BitmapSaver deletes the earlier file.
            val path = "$directoryPath/${System.currentTimeMillis()}.jpeg"
            savedPath = path
            BitmapSaver.saveBitmapToFile(bitmap, path)
            connectScanner()
        } catch (e: Exception) {
            // Only exceptions thrown here hide the dialog at this point; otherwise it stays up
            // until the scan callback runs.
            Logger.e(e.message ?: "")
            hideLoading()
        }
    }

    private fun getSaveDirectory(): String {
        val directory = File(Environment.getExternalStorageDirectory(), folderName)
        if (!directory.exists()) {
            // mkdir creates only this one directory level, and its result is not checked.
            directory.mkdir()
        }
        return directory.absolutePath
    }

    private fun connectScanner() {
        scanner = MediaScannerConnection(context, this)
        scanner?.connect()
    }

    override fun onMediaScannerConnected() {
        // The static scanFile call uses its own connection, so the instance connection only
        // triggers the scan and is disconnected in the callback.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(savedPath),
            arrayOf("image/jpeg", "image/png", "image/jpg")
        ) { path, uri ->
            scanner?.disconnect()
            // The scan callback may arrive off the main thread, so the dialog and toast work is
            // posted through the handler.
            HandlerProvider.getHandler(context).post { showSavedMessage() }
        }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Not used
    }

    private fun showSavedMessage() {
        hideLoading()
        showToast("已保存至SD卡$folderName" + "文件夹下")
    }

    fun showLoading() {
        try {
            // If a dialog is already showing, it is kept, so repeated calls do not stack dialogs.
            if (loadingDialog?.isShowing == true) return
            loadingDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create()
            loadingDialog?.setCancelable(true)
            loadingDialog?.show()
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
        }
    }

    private fun hideLoading() {
        try {
            loadingDialog?.dismiss()
            // Clearing the field lets the next showLoading build a new dialog.
            loadingDialog = null
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
        }
    }

    private fun showToast(message: String) {
        try {
            val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } catch (e: Exception) {
            // Ignore
        }
    }
}

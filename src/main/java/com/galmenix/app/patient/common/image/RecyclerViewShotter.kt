/*
 * Renders the whole content of a RecyclerView, including items off screen, into one bitmap. It
 * first sums the item heights from freshly bound holders. It then scrolls the list one viewport at
 * a time and stitches the drawing cache of each page into the bitmap. The bitmap's height comes
 * from those holders, so the layout the list really shows must measure the same for the pages to
 * line up. The scroll position and the drawing-cache flag are changed as side effects.
 */
package com.galmenix.app.patient.common.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewShotter {
    companion object {
        /**
         * Returns null without an adapter or items. Binds every item into a fresh holder to total
         * the content height. Then it pages the list one viewport at a time, drawing each into one
         * tall bitmap. The list is left scrolled to the bottom.
         */
        fun captureRecyclerView(recyclerView: RecyclerView): Bitmap? {
            @Suppress("UNCHECKED_CAST")
            val adapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
            val size = adapter?.itemCount
            // size is null only when adapter is null. An adapter with no items passes this check
            // and is stopped later by h <= 0.
            if (adapter == null || size == null) return null
            
            val paint = Paint()
            val initHeight = recyclerView.measuredHeight
            var bigBitmap: Bitmap
            
            // Calculate total height
            var h = 0
            for (i in 0 until size) {
                // Each item is bound into a new holder outside the list and measured at the list's
                // width with unbounded height, and the heights are added to h.
                val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i))
                adapter.onBindViewHolder(holder, i)
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val v = holder.itemView
                v.layout(0, 0, v.measuredWidth, v.measuredHeight)
                h += v.measuredHeight
            }
            
            // Scroll to top
            while (recyclerView.canScrollVertically(-1)) {
                // The list scrolls up one viewport per step until it reaches the top, so the
                // paging below starts at offset 0.
                recyclerView.scrollBy(0, -initHeight)
            }
            
            // Create bitmap and canvas
            if (h <= 0) return null
            // RGB_565 has no alpha and uses two bytes per pixel, so a 1080 by 5000 capture takes
            // about 10.8 MB. The canvas is painted white first, so any area no page covers stays
            // white.
            bigBitmap = Bitmap.createBitmap(recyclerView.measuredWidth, h, Bitmap.Config.RGB_565)
            val bigCanvas = Canvas(bigBitmap)
            bigCanvas.drawColor(Color.WHITE)
            
            var iHeight = 0f
            // When the content fits in one viewport, a single copy of the drawing cache covers all
            // of it.
            if (h <= initHeight) {
                recyclerView.isDrawingCacheEnabled = true
                bigCanvas.drawBitmap(recyclerView.drawingCache, 0f, 0f, paint)
            } else {
                // Each pass draws the current viewport at offset iHeight and then scrolls one
                // viewport down. The loop stops once the list can no longer scroll, so the final
                // screen is handled below.
                while (recyclerView.canScrollVertically(1)) {
                    recyclerView.isDrawingCacheEnabled = true
                    bigCanvas.drawBitmap(recyclerView.drawingCache, 0f, iHeight, paint)
                    iHeight += initHeight
                    recyclerView.scrollBy(0, initHeight)
                }
            }
            
            // Handle remaining part
            val iCutHeight = initHeight - (h - iHeight)
            if (h > initHeight && iCutHeight > 0) {
                recyclerView.isDrawingCacheEnabled = true
                val cacheBmp = recyclerView.drawingCache
                val arcRectf = Rect(
                    0,
                    iCutHeight.toInt(),
                    cacheBmp.width,
                    cacheBmp.height
                ) // 1.这个是源图中要绘制的区域
                val imgRectf = Rect(
                    0,
                    iHeight.toInt(),
                    bigBitmap.width,
                    bigBitmap.height
                ) // 2.这个是在目的画布上用于绘制图片的矩形区域
                // In that example the source rows 500 to 1000 and the target rows 2000 to 2500 are
                // both 500 pixels tall, so the slice is copied without scaling.
                bigCanvas.drawBitmap(cacheBmp, arcRectf, imgRectf, paint)
            }
            
            // The drawing-cache flag is left enabled on the list.
            return bigBitmap
        }
    }
}

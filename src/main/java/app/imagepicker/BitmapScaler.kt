/*
 * Decodes an image file into a bitmap that fits within a maximum width and height while keeping
 * its aspect ratio. A bounds-only pass reads the original size, and target dimensions and a
 * power-of-two sample size are worked out from it. A second pass decodes the image downsampled,
 * and the result is drawn onto a new ARGB_8888 bitmap of the target size through a scaling canvas.
 * Null comes back when the bounds are not positive, the decode yields nothing, or an allocation
 * runs out of memory.
 */
package app.imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.File
import java.io.IOException

internal object BitmapScaler {
    @Throws(IOException::class)
    fun decodeScaledBitmap(file: File, MaxWidth: Float, maxHeight: Float): Bitmap? {
        var scaledBitmap: Bitmap? = null
        val bmpFactoryOptions = BitmapFactory.Options()
        bmpFactoryOptions.inJustDecodeBounds = true
        var bitmap: Bitmap? = BitmapFactory.decodeFile(file.absolutePath, bmpFactoryOptions)
        var actualHeight = bmpFactoryOptions.outHeight
        var actualWidth = bmpFactoryOptions.outWidth
        // Non-positive bounds mean the file could not be read as an image, so no bitmap is
        // attempted.
        if (actualWidth <= 0 || actualHeight <= 0) return null

        val imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
        val maxRatio = MaxWidth / maxHeight
        // Only images exceeding a limit are resized; for example 4000x3000 with limits 1000x1000
        // has ratio 1.33 > 1, so height becomes 1000/4000*3000 = 750 and width 1000.
        if (actualHeight > maxHeight || actualWidth > MaxWidth) {
            if (imgRatio < maxRatio) {
                actualWidth = (maxHeight / actualHeight * actualWidth).toInt()
                actualHeight = maxHeight.toInt()
            } else if (imgRatio > maxRatio) {
                actualHeight = (MaxWidth / actualWidth * actualHeight).toInt()
                actualWidth = MaxWidth.toInt()
            } else {
                actualHeight = maxHeight.toInt()
                actualWidth = MaxWidth.toInt()
            }
        }
        var inSampleSize = 1
        if (bmpFactoryOptions.outHeight > actualHeight || bmpFactoryOptions.outWidth > actualWidth) {
            val halfHeight = bmpFactoryOptions.outHeight / 2
            val halfWidth = bmpFactoryOptions.outWidth / 2
            // Doubles while half the original still covers the target in both axes; for 4000x3000
            // to 1000x750 the halves are 2000x1500, giving 2, then 4, then stopping because 500 <
            // 1000.
            while (halfHeight / inSampleSize >= actualHeight && halfWidth / inSampleSize >= actualWidth) {
                inSampleSize *= 2
            }
        }

        bmpFactoryOptions.inSampleSize = inSampleSize

        bmpFactoryOptions.inJustDecodeBounds = false


        if (bitmap != null) {
            val size = bmpFactoryOptions.outWidth / inSampleSize * (bmpFactoryOptions.outHeight / inSampleSize)
            val bytesPerPixel: Int = when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.RGB_565 -> 2
                Bitmap.Config.ARGB_4444 -> 2
                Bitmap.Config.ALPHA_8 -> 1
                else -> 1
            }
            // Check if we can re-use the bitmap.
            if (size * bytesPerPixel <= bitmap.allocationByteCount) {
                // Enable options to re-use this bitmap.
                bmpFactoryOptions.inMutable = true
                bmpFactoryOptions.inBitmap = bitmap
            }
        }


        // Gives the decoder a 16 KB scratch buffer for the second pass.
        bmpFactoryOptions.inTempStorage = ByteArray(16 * 1024)


        try {
            bitmap = BitmapFactory.decodeFile(file.absolutePath, bmpFactoryOptions)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()

        }
        // Covers both a failed decode and an OutOfMemoryError caught above.
        if (bitmap == null) return null

        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            // Releases the decoded pixels before giving up, since nothing else holds this bitmap.
            bitmap.recycle()
            return null
        }


        val ratioX = actualWidth / bmpFactoryOptions.outWidth.toFloat()
        val ratioY = actualHeight / bmpFactoryOptions.outHeight.toFloat()
        val middleX = actualWidth / 2.0f
        val middleY = actualHeight / 2.0f

        val scaleMatrix = Matrix()
        // The scale pivots on the target's centre, and the source is drawn centred on that same
        // point with bitmap filtering for smoother scaling.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        val canvas = Canvas(scaledBitmap!!)
        canvas.matrix = scaleMatrix

        canvas.drawBitmap(bitmap!!, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))


        bitmap.recycle()


        val matrix = Matrix()

        return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
    }


}

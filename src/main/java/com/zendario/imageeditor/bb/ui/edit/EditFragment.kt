/*
 * Lets the user erase parts of an image by dragging a finger over it, then saves the erased result
 * as a PNG and hands it, the original path and a typed prompt to the process screen. initEditor
 * decodes the file named in the "process_params" argument, and reloadImage scales it into a square
 * target and builds the bitmaps: baseBitmap holds flattened strokes, maskBitmap is what the view
 * shows, and overlayCanvas draws into maskBitmap. TouchHandler turns single-finger drags into
 * paths in image coordinates, drawn with transparent SRC paint so they clear pixels. Finished
 * strokes go into a history of at most ten, with the oldest flattened into baseBitmap, and
 * redrawAllStrokes rebuilds maskBitmap from baseBitmap plus that history. On generate,
 * buildResultBitmap maps the erased areas onto the full-size original, and saveAndNavigate writes
 * the result off the main thread.
 */
package com.zendario.imageeditor.bb.ui.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.model.ProcessParams
import com.zendario.imageeditor.bb.ui.MainActivity
import app.prompts.ui.ReadyPromptAdapter
import app.ui.binding.EditFragmentBinding
import ads.AdHelper
import ads.InterstitialHelper
import helpers.ViewClicks
import helpers.NavigationHelper
import utils.ImageStorage
import processing.ProcessType
import subscription.SubscriptionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Vector

class EditFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the binding getter throws if it is used
     * outside that span, for example from a late coroutine.
     */
    private var _binding: EditFragmentBinding? = null
    private val binding get() = _binding!!

    /** Path for the current (in-progress) stroke. */
    private lateinit var drawingPath: Path
    /**
     * Draws into maskBitmap, so every stroke drawn here changes the bitmap the image view shows.
     */
    private var overlayCanvas: Canvas? = null

    /** Committed stroke paths, drawn over baseBitmap. */
    private val strokePaths: MutableList<Path> = ArrayList()
    /**
     * strokeWidths holds the width of strokePaths[i] at the same index i, so the two lists must
     * always be added to and removed from together.
     */
    private val undonePaths: MutableList<Path> = ArrayList()
    private val strokeWidths: Vector<Int> = Vector()
    private val undoneWidths: Vector<Int> = Vector()

    /**
     * Number of points appended to the current stroke, capped at maxStrokePoints; a value above
     * zero tells onTouch there is a partial stroke to discard.
     */
    private var pointCount: Int = 0
    private val maxStrokePoints: Int = 20
    private var strokeWidth: Int = 0
    /**
     * Set once a stroke reaches maxStrokePoints and cleared on each down and up event.
     */
    private var strokeLimitReached: Boolean = false
    /**
     * True once any appended point of the current stroke falls strictly inside the mask bitmap;
     * only such strokes are committed.
     */
    private var strokeInBounds: Boolean = false

    /** Scaled image into which the oldest strokes are flattened. */
    private var baseBitmap: Bitmap? = null

    /** The full-size image decoded from the input file. */
    private lateinit var originalBitmap: Bitmap

    private var imageFile: File? = null
    /**
     * Holds the same scaled image as baseBitmap and is kept only so reloadImage can recycle it.
     */
    private var displayBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    /**
     * Set by scaleOriginalToView and chooses whether buildResultBitmap scales the mask back up to
     * the original size.
     */
    private var scaledOriginal: Boolean = false

    /** Target size (px) the original image is scaled into. */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * Maximum number of strokes kept as separate paths before the oldest is flattened into
     * baseBitmap.
     */
    private val historyLimit: Int = 10
    /**
     * Cursor size in screen pixels; startStroke divides it by the zoom to get a stroke width in
     * image pixels.
     */
    private var cursorDiameter: Float = 0f

    /**
     * Pan offset and zoom are read from the zoomable image view on each access, so touch points
     * are mapped with the view's current state.
     */
    private val transformOffset: PointF
        get() = binding.drawingImage.transForm
    private val zoomScale: Float
        get() = binding.drawingImage.currentZoom

    /**
     * 0 means idle, 1 means a single-finger stroke is in progress, 2 means a multi-finger gesture
     * went to the zoomable view.
     */
    private var touchState: Int = 0
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    /** Vertical offset subtracted from touch y. */
    private var topOffset: Int = 0

    /**
     * ViewModel that supplies the ready-made prompts and keeps the selected prompt index.
     */
    private val promptVm: EditViewModel by viewModels()

    /** Move the last drawn stroke from [drawingPath] into the history lists. */
    private fun commitStroke() {
        // Keeps the history at historyLimit entries: the oldest stroke is drawn permanently into
        // baseBitmap before its path is dropped, so its erasure survives later redraws.
        if (strokePaths.size >= historyLimit) {
            flattenOldestStroke()
            strokePaths.removeAt(0)
            strokeWidths.removeAt(0)
        }
        // Width and path are appended in the same order so their indices stay paired.
        strokeWidths.add(strokeWidth)
        strokePaths.add(drawingPath)
        // A fresh Path is needed because the committed one is now owned by strokePaths.
        drawingPath = Path()
        binding.resetButton.visibility = View.VISIBLE
    }

    /** Draw [drawingPath] with transparent (erasing) style onto the overlay canvas. */
    private fun drawCurrentStroke() {
        // The whole in-progress path is redrawn on each move, which covers every point added so
        // far.
        val strokePaint = Paint()
        strokePaint.setStrokeWidth(strokeWidth.toFloat())
        strokePaint.setColor(Color.TRANSPARENT)
        strokePaint.setStyle(Paint.Style.STROKE)
        strokePaint.setAntiAlias(true)
        strokePaint.setStrokeJoin(Paint.Join.ROUND)
        strokePaint.setStrokeCap(Paint.Cap.ROUND)
        // SRC mode writes the transparent colour as is instead of blending it, so the stroke
        // clears the mask pixels to alpha zero.
        strokePaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        overlayCanvas!!.drawPath(drawingPath, strokePaint)
        binding.drawingImage.invalidate()
    }

    private fun initEditor() {
        // Runs from onViewCreated after the listeners are set up, since it reads the binding and
        // the image view.
        cursorDiameter = resources.getDimension(R.dimen.cursor_erase_diameter)
        drawingPath = Path()
        val horizontalMargin = resources.getDimension(R.dimen.erase_view_horizontal_margin).toInt()
        val displayWidth = resources.displayMetrics.widthPixels
        // The target is a square as wide as the screen minus both margins; with a 1080 px screen
        // and 24 px margins it is 1032 by 1032.
        val availableWidth = displayWidth - (horizontalMargin * 2)
        viewWidth = availableWidth
        viewHeight = availableWidth
        binding.drawingImage.setOnTouchListener(TouchHandler())
        arguments?.let {
            // Android 13 and later use the typed getParcelable; older releases use the deprecated
            // form with a safe cast.
            val params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("process_params", ProcessParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("process_params") as? ProcessParams
            }
            // With no params, no path or a file that is no image, nothing is decoded and
            // originalBitmap stays uninitialized.
            if (params != null && params.imgPath != null) {
                val file = File(params.imgPath!!)
                // decodeFile gives null for data it cannot decode, which keeps the editor empty
                // instead of failing.
                val decoded = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
                if (decoded != null) {
                    imageFile = file
                    originalBitmap = decoded
                    reloadImage()
                    // Places the cursor at the centre of the target square before the first touch.
                    val centerX = viewWidth / 2
                    val centerY = viewHeight / 2
                    updateCursor(centerX.toFloat(), centerY.toFloat())
                }
            }
        }
    }

    /** Append a point to the current stroke; may mark the point limit reached or the stroke as inside the image. */
    private fun appendPoint(bitmap: Bitmap, screenX: Float, screenY: Float) {
        // pointCount counts the points of the current stroke and stops at maxStrokePoints (20).
        // Reaching it sets strokeLimitReached, which onTouch checks.
        if (pointCount < maxStrokePoints) {
            pointCount++
            if (pointCount == maxStrokePoints) {
                strokeLimitReached = true
            }
        }
        // Screen points are mapped into bitmap pixels by removing the pan offset and dividing by
        // the zoom; with x 300, offset 100 and zoom 2 the image x is 100.
        val scale = zoomScale
        val adjustedY = screenY - topOffset
        val offset = transformOffset
        val imageX = ((screenX - offset.x) / scale).toInt()
        val imageY = ((adjustedY - offset.y) / scale).toInt()
        if (!strokeInBounds) {
            // The bounds test uses strict comparisons, so a point on column or row zero does not
            // count as inside.
            if (imageX > 0 && imageX < bitmap.width) {
                if (imageY > 0 && imageY < bitmap.height) {
                    strokeInBounds = true
                }
            }
        }
        drawingPath.lineTo(imageX.toFloat(), imageY.toFloat())
    }

    /** Build the final erased image by combining mask + original. */
    private fun buildResultBitmap(): Bitmap {
        // With a scaled display image the mask is mapped back onto the full-size original, so the
        // result keeps the original resolution.
        if (scaledOriginal) {
            val baseW = originalBitmap.width
            val baseH = originalBitmap.height
            // Falls back to ARGB_8888 when the decoded bitmap reports no config.
            val baseConfig = originalBitmap.config ?: Bitmap.Config.ARGB_8888
            val maskLayer = Bitmap.createBitmap(baseW, baseH, baseConfig)
            val maskCanvas = Canvas(maskLayer)
            val whitePaint = Paint()
            whitePaint.setColor(Color.argb(255, 255, 255, 255))
            val srcRect = Rect(0, 0, maskBitmap!!.width, maskBitmap!!.height)
            val dstRect = Rect(0, 0, baseW, baseH)
            // maskLayer starts fully white at the original size.
            maskCanvas.drawRect(dstRect, whitePaint)
            // DST_OUT keeps the white only where the scaled-up mask is transparent, so maskLayer
            // ends up white exactly over the erased areas.
            whitePaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
            maskCanvas.drawBitmap(maskBitmap!!, srcRect, dstRect, whitePaint)
            val cutout = Bitmap.createBitmap(baseW, baseH, baseConfig)
            val cutoutCanvas = Canvas(cutout)
            cutoutCanvas.drawBitmap(originalBitmap, 0f, 0f, null)
            val clearPaint = Paint()
            clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
            // A second DST_OUT pass removes the original's pixels wherever maskLayer is white,
            // making the erased areas transparent in the full-size image.
            cutoutCanvas.drawBitmap(maskLayer, 0f, 0f, clearPaint)
            // maskLayer is only a temporary step; the returned cutout belongs to the caller.
            if (!maskLayer.isRecycled) {
                maskLayer.recycle()
            }
            return cutout
        } else {
            // Otherwise a mutable copy of the on-screen mask is returned at display size.
            return maskBitmap!!.copy(maskBitmap?.config ?: Bitmap.Config.ARGB_8888, true)
        }
    }

    /** Begin a new stroke at the given screen point and set its width for the current zoom. */
    private fun startStroke(screenX: Float, screenY: Float) {
        val scale = zoomScale
        val adjustedY = screenY - topOffset
        // Starting a new stroke discards any undone strokes, so redo cannot bring back paths that
        // came before this one.
        if (undonePaths.size > 0) {
            clearRedoHistory()
        }
        val offset = transformOffset
        val imageX = ((screenX - offset.x) / scale).toInt()
        val imageY = ((adjustedY - offset.y) / scale).toInt()
        drawingPath.moveTo(imageX.toFloat(), imageY.toFloat())
        // Divides by zoom so the stroke matches the on-screen cursor; a 60 px cursor at zoom 2
        // gives a 30 px stroke in image pixels.
        strokeWidth = (cursorDiameter / scale).toInt()
    }

    private fun clearHistory() {
        strokePaths.clear()
        strokeWidths.clear()
        undonePaths.clear()
        undoneWidths.clear()
    }

    private fun clearRedoHistory() {
        undonePaths.clear()
        undoneWidths.clear()
    }

    /** Scale [originalBitmap] to fit the target size, vertically centered. */
    private fun scaleOriginalToView(): Bitmap {
        val srcW = originalBitmap.width.toFloat()
        val srcH = originalBitmap.height.toFloat()
        val targetW: Float
        val targetH: Float
        // The longer side is fitted to the target; a 4000 by 3000 image with a 1000 px target
        // becomes 1000 by 750 at scale 0.25.
        if (srcW > srcH) {
            targetW = viewWidth.toFloat()
            targetH = (viewWidth * srcH) / srcW
        } else {
            targetW = (viewHeight * srcW) / srcH
            targetH = viewHeight.toFloat()
        }
        val scaledBitmap = Bitmap.createBitmap(
            targetW.toInt(), targetH.toInt(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(scaledBitmap)
        val scale = targetW / srcW
        val matrix = Matrix()
        // Vertical offset is half the gap between the target height and the scaled source height;
        // in the 4000 by 3000 example both are 750, so it is 0.
        val offsetY = (targetH - srcH * scale) / 2.0f
        matrix.postTranslate(0f, offsetY)
        matrix.preScale(scale, scale)
        val paint = Paint()
        paint.setFilterBitmap(true)
        canvas.drawBitmap(originalBitmap, matrix, paint)
        // Marks the display image as scaled so buildResultBitmap scales the mask back up later.
        scaledOriginal = true
        return scaledBitmap
    }

    /** Save the edited bitmap and navigate to the process fragment. */
    private fun saveAndNavigate(bitmap: Bitmap, prompt: String) {
        // Shows the progress overlay before the write starts.
        binding.generateOverlay.visibility = View.VISIBLE
        val originalFile = imageFile!!
        val storageFile = ImageStorage.newImageFile(requireContext())
        // The coroutine is tied to the view's lifecycle, and the PNG is written on the IO
        // dispatcher to keep it off the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    FileOutputStream(storageFile).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                }
                // Checks before touching the fragment after the suspension, since the view may
                // have been destroyed while writing.
                if (AdHelper.isFragmentInactive(this@EditFragment)) return@launch
                val params = ProcessParams(
                    processType = ProcessType.EDIT,
                    prompt = prompt,
                    imgPath = originalFile.absolutePath,
                    editMaskPath = storageFile.absolutePath
                )
                if (AdHelper.isFragmentInactive(this@EditFragment)) return@launch
                // The original image path and the saved edit go on as separate paths in the
                // process params.
                NavigationHelper.navigateSafely(
                    findNavController(), R.id.navEditFragment,
                    R.id.action_navEditFragment_to_navProcessFragment,
                    bundleOf("process_params" to params)
                )
            } catch (e: Exception) {
                // Only touches the binding and context while the fragment is still active, since
                // the binding is null after onDestroyView.
                if (!AdHelper.isFragmentInactive(this@EditFragment)) {
                    binding.generateOverlay.visibility = View.GONE
                    Toast.makeText(requireContext(), R.string.msg_error_writing_image_to_file, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /** Reset the editor to the scaled original image with cleared history. */
    private fun reloadImage() {
        scaledOriginal = false
        // Old bitmaps are recycled before new ones are allocated so repeated resets do not pile up
        // memory.
        if (displayBitmap != null) {
            displayBitmap!!.recycle()
            displayBitmap = null
        }
        if (maskBitmap != null) {
            maskBitmap!!.recycle()
            maskBitmap = null
        }
        overlayCanvas = null
        val scaled = scaleOriginalToView()
        displayBitmap = scaled
        // baseBitmap is a separate mutable copy, so flattening strokes into it leaves
        // displayBitmap untouched.
        baseBitmap = scaled.copy(Bitmap.Config.ARGB_8888, true)
        maskBitmap = Bitmap.createBitmap(
            baseBitmap!!.width, baseBitmap!!.height, Bitmap.Config.ARGB_8888
        )
        // The mask starts as a copy of the scaled image; strokes then clear pixels in it.
        overlayCanvas = Canvas(maskBitmap!!)
        overlayCanvas!!.drawBitmap(baseBitmap!!, 0f, 0f, null)
        binding.drawingImage.setImageBitmap(maskBitmap)
        // History is cleared together with the bitmaps, since the old paths refer to the discarded
        // mask.
        clearHistory()
        binding.drawingImage.setPan(false)
        binding.drawingImage.invalidate()
        binding.resetButton.visibility = View.GONE
    }

    /** Move the eraser cursor indicator to the given screen position. */
    private fun updateCursor(screenX: Float, screenY: Float) {
        val brush = binding.brushView
        brush.offset = topOffset
        brush.cursorX = screenX
        brush.cursorY = screenY
        brush.radius = cursorDiameter / 2.0f
        brush.invalidate()
    }

    /**
     * Flatten the oldest stroke into [baseBitmap].
     * Called when [strokePaths] reaches [historyLimit]; the caller then
     * removes the oldest entry from the history lists.
     */
    private fun flattenOldestStroke() {
        // Uses the same paint settings as the live stroke, so the flattened result looks the same
        // as before.
        val baseCanvas = Canvas(baseBitmap!!)
        val width = strokeWidths[0]
        val flattenPaint = Paint()
        flattenPaint.setColor(Color.TRANSPARENT)
        flattenPaint.setStyle(Paint.Style.STROKE)
        flattenPaint.setAntiAlias(true)
        flattenPaint.setStrokeJoin(Paint.Join.ROUND)
        flattenPaint.setStrokeCap(Paint.Cap.ROUND)
        flattenPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        flattenPaint.setStrokeWidth(width.toFloat())
        baseCanvas.drawPath(strokePaths[0], flattenPaint)
    }

    /** Clear overlay and redraw all committed stroke paths on top of [baseBitmap]. */
    fun redrawAllStrokes() {
        // Clears the whole mask, then rebuilds it from baseBitmap plus each kept stroke, which
        // drops any uncommitted stroke drawn on the overlay.
        overlayCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        overlayCanvas!!.drawBitmap(baseBitmap!!, 0f, 0f, null)
        // Index i pairs each path with its width from strokeWidths.
        for (i in strokePaths.indices) {
            val sw = strokeWidths[i]
            val p = Paint()
            p.setColor(Color.TRANSPARENT)
            p.setStyle(Paint.Style.STROKE)
            p.setAntiAlias(true)
            p.setStrokeJoin(Paint.Join.ROUND)
            p.setStrokeCap(Paint.Cap.ROUND)
            p.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
            p.setStrokeWidth(sw.toFloat())
            overlayCanvas!!.drawPath(strokePaths[i], p)
        }
        binding.drawingImage.invalidate()
    }

    /** Single-finger drags erase; multi-finger gestures go to the zoomable image view. */
    private inner class TouchHandler : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            // Once a stroke has reached maxStrokePoints, extra fingers no longer cancel it.
            // Before that, a second finger discards the stroke and hands the gesture to the
            // zoomable view.
            if (event.pointerCount != 1 && !strokeLimitReached) {
                // The partial stroke is removed by redrawing from the history and resetting the
                // path, so a pinch never leaves a stray erase mark.
                if (pointCount > 0) {
                    redrawAllStrokes()
                    drawingPath.reset()
                    pointCount = 0
                }
                // The event goes to the zoomable view, and state 2 stops later moves from drawing.
                binding.drawingImage.onTouchEvent(event)
                touchState = 2
            } else if (action == MotionEvent.ACTION_DOWN) {
                // Stops the surrounding scroll view from scrolling while the finger draws; it is
                // turned back on at the up event.
                binding.scrollView.setScrollable(false)
                strokeInBounds = false
                // The down event is also passed to the image view so it has the start of any
                // gesture that follows.
                binding.drawingImage.onTouchEvent(event)
                touchState = 1
                pointCount = 0
                strokeLimitReached = false
                startStroke(event.x, event.y)
                updateCursor(event.x, event.y)
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Moves only draw while a single-finger stroke is active, so moves after a
                // multi-finger gesture are ignored.
                if (touchState == 1) {
                    touchX = event.x
                    touchY = event.y
                    updateCursor(touchX, touchY)
                    appendPoint(maskBitmap!!, touchX, touchY)
                    drawCurrentStroke()
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                // A stroke with no point inside the image is not added to the history.
                if (touchState == 1 && strokeInBounds) {
                    commitStroke()
                }
                binding.scrollView.setScrollable(true)
                strokeLimitReached = false
                pointCount = 0
                touchState = 0
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = 0
            }
            return true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the view binding whose lifetime ends at onDestroyView.
        _binding = EditFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.promptInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Generate stays disabled while the prompt is empty or only whitespace.
                binding.generateButton.isEnabled = !(s == null || s.isBlank())
            }
        })
        // A successful result fills the prompt list, and a failed one shows a toast.
        promptVm.editPrompts.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val items = result.getOrNull() ?: emptyList()
                val adapter = ReadyPromptAdapter(
                    promptVm.selectPromptIndex, items
                ) { index, prompt ->
                    binding.promptInput.setText(prompt.prompt)
                    // Tapping a prompt copies its text into the input, puts the cursor at the end
                    // and stores the selected index in the ViewModel.
                    binding.promptInput.setSelection(prompt.prompt.length)
                    promptVm.selectPromptIndex = index
                }
                binding.inspirationList.adapter = adapter
                binding.inspirationList.setHasFixedSize(true)
            } else {
                Toast.makeText(requireContext(), R.string.msg_error_loading_prompts, Toast.LENGTH_LONG).show()
            }
        }
        // The generate action runs only after the ad and interstitial helpers call back.
        ViewClicks.setSafeClick(binding.generateButton) {
            AdHelper.runWithAd(this) {
                InterstitialHelper.showOrRun(
                    requireActivity(), SubscriptionState.isPremium(),
                    interstitial = true, reason = "image_creator_edit"
                ) {
                    val file = imageFile
                    // Proceeds only while an input file is loaded and still exists.
                    if (file != null && file.exists()) {
                        (activity as? MainActivity)?.hideKeyboard()
                        // The result is built on the main thread; only the PNG write happens on
                        // the IO dispatcher.
                        val bitmap = buildResultBitmap()
                        val prompt = binding.promptInput.text.toString().trim()
                        saveAndNavigate(bitmap, prompt)
                    }
                }
            }
        }
        // Reset throws away all strokes and rebuilds the bitmaps from originalBitmap.
        binding.resetButton.setOnClickListener { reloadImage() }
        // Runs last, so the image loads once the listeners are in place.
        initEditor()
    }
}

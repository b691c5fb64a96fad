/*
 * Builds the square-frame panel of the photo editor. It places the edited picture inside a frame
 * of a chosen aspect ratio and fills the space around it with a blurred copy of the picture, a
 * flat colour, a pattern, a gradient or a blurred gallery photo. The base class lifecycle binds
 * views in initViews, builds the option lists and starts the gallery load in initData, and wires
 * clicks in initAction. The host then hands over the edit area with initSquare and the current
 * picture with updateDataBitmap, which loads, blurs and measures it. A ratio choice goes through
 * chooseCropMode to processSquareImage or onRemoveSquare; these share widthMain, heightMain,
 * padding and the picture's own size with calculatorImageMain, which fits the picture into the
 * frame.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import gttm.mediastoreutils.model.MESGallery
import gttm.mediastoreutils.model.MESImage
import gttm.mediastoreutils.view.chooseImage.MESMediaStoreViewModel

import nt.gttm.filtersforpictures.photoeditor.R
import nt.gttm.filtersforpictures.photoeditor.adapters.CropAdapter
import nt.gttm.filtersforpictures.photoeditor.adapters.GalleriesAdapter
import nt.gttm.filtersforpictures.photoeditor.adapters.ImageAdapter
import nt.gttm.filtersforpictures.photoeditor.adapters.SquareAdapter
import nt.gttm.filtersforpictures.photoeditor.adapters.SquareColorAdapter
import nt.gttm.filtersforpictures.photoeditor.adapters.SquareGradientAdapter
import nt.gttm.filtersforpictures.photoeditor.adapters.SquarePatternAdapter
import nt.gttm.filtersforpictures.photoeditor.adapters.SquareTypeAdapter
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent
import nt.gttm.filtersforpictures.photoeditor.dataManager.RatioManager
import nt.gttm.filtersforpictures.photoeditor.dataManager.SquareData
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback
import nt.gttm.filtersforpictures.photoeditor.interfaces.GalleryCallback
import nt.gttm.filtersforpictures.photoeditor.interfaces.SquareCallback
import nt.gttm.filtersforpictures.photoeditor.models.CropRatio
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave
import nt.gttm.filtersforpictures.photoeditor.widget.CustomSeekBar
import nt.sticker.StickerView

import org.wysaid.common.SharedContext
import org.wysaid.nativePort.CGEImageHandler
import org.wysaid.view.ImageGLSurfaceView

/**
 * Acts as the callback for every adapter it creates, so each choice made in the ratio, type,
 * colour, pattern, gradient, bucket or photo lists calls back into one of the override methods
 * below.
 */
class SquareComponent : BaseComponent, CropAdapter.CropModeCallback, SquareCallback,
    GalleryCallback, SquareAdapter.CropModeCallback {

    val activity: AppCompatActivity

    private lateinit var view: View
    /**
     * The frame view drawn behind the picture; its padding centres the picture. It stays null
     * until initSquare, and every use goes through a null check, so those steps are skipped until
     * then.
     */
    private var imgBackground: PhotoSave? = null
    private var imgFilter : ImageGLSurfaceView? = null
    private var stvMain: StickerView? = null
    private lateinit var relMainEdit: RelativeLayout
    private var callback: ComponentCallback? = null
    /**
     * Screen size in pixels, filled in initData; calculateWidthAndHeight uses point.x as the
     * widest a frame may be.
     */
    private lateinit var point: Point

    /**
     * The picture last loaded, compared in updateDataBitmap so the same picture is not blurred and
     * measured again.
     */
    private var uriCurrent: Uri?= null
    /**
     * Pixel size of the loaded picture, set in initDataFromUri; both stay zero until the first
     * load completes.
     */
    private  var widthImageOrigin = 0f
    private  var heightImageOrigin = 0f
    /**
     * Frame size chosen by calculateWidthAndHeight for the current ratio; calculatorImageMain fits
     * the picture inside it.
     */
    private  var widthMain = 0f
    private  var heightMain = 0f
    /**
     * Margin in pixels taken off the frame's width and height; onPaddingBackground sets it,
     * initDataFromUri resets it to 0, onRemoveSquare sets -1, and calculatorImageMain uses its
     * absolute value.
     */
    private  var padding: Float = 0f
    /**
     * Blurred copy of the current picture, rebuilt on each new picture; onSelectSelfBlur puts it
     * back after another background was chosen.
     */
    private var bitmapSelfBlur: Bitmap? = null

    private lateinit var relGallery: RelativeLayout
    private lateinit var rcvGalleries: RecyclerView
    private lateinit var mediaStoreViewModel: MESMediaStoreViewModel
    private lateinit var rcvPhotosSelected: RecyclerView
    private lateinit var lblBucket: TextView
    private lateinit var lnlChangeGallery: LinearLayout
    private lateinit var imgArrow: ImageView
    /**
     * Whether the gallery panel is shown, flipped by onActionGallery and reported by
     * isGalleryExpand.
     */
    private var isOpen  = false

    private lateinit var rcvRatio: RecyclerView
    private lateinit var rcvSquareColor: RecyclerView
    private lateinit var rcvSquareType: RecyclerView
    private lateinit var rcvSquarePattern: RecyclerView
    private lateinit var rcvSquareGradient: RecyclerView
    private lateinit var sekSquare: CustomSeekBar
    private lateinit var lblProcess: TextView
    private lateinit var imgDone: ImageView
    private lateinit var imgGallery: ImageView
    private lateinit var imgBlur: ImageView
    private lateinit var imgCollapseGallery: ImageView
    private lateinit var lnlSquareBlur: LinearLayout

    /**
     * Kept as fields so that picking in one list can clear the selection shown in the others.
     */
    private var squareAdapter: SquareAdapter? = null
    private var colorAdapter: SquareColorAdapter? = null
    private var patternAdapter: SquarePatternAdapter? = null
    private var gradientAdapter: SquareGradientAdapter? = null


    constructor(activity: AppCompatActivity, parent: ViewGroup, callback: ComponentCallback) :
            super(activity, parent, callback) {
        this.activity = activity
    }

    /**
     * Runs before initData and initAction, which rely on these lateinit views; the root is kept
     * for getView.
     */
    override fun initViews(view: View) {
        lblProcess = view.findViewById(R.id.lbl_process)
        sekSquare = view.findViewById(R.id.sek_square)
        imgDone = view.findViewById(R.id.img_done)
        rcvRatio = view.findViewById(R.id.rcv_ratio)
        rcvSquareColor = view.findViewById(R.id.rcv_square_color)
        rcvSquareType = view.findViewById(R.id.rcv_square_type)
        rcvSquarePattern = view.findViewById(R.id.rcv_square_pattern)
        rcvSquareGradient = view.findViewById(R.id.rcv_square_gradient)
        imgBlur = view.findViewById(R.id.img_blur)
        imgGallery = view.findViewById(R.id.img_gallery)
        lnlSquareBlur = view.findViewById(R.id.lnl_square_blur)

        imgArrow = view.findViewById(R.id.img_arrow)
        relGallery = view.findViewById(R.id.rel_gallery)
        rcvGalleries = view.findViewById(R.id.rcv_galleries)
        rcvPhotosSelected = view.findViewById(R.id.rcv_photos_selected)
        lblBucket = view.findViewById(R.id.lbl_bucket)
        lnlChangeGallery = view.findViewById(R.id.lnl_change_gallery)
        imgCollapseGallery = view.findViewById(R.id.img_collapse_gallery)
        this.view = view
    }

    override fun initData(activity: AppCompatActivity, callback: ComponentCallback) {
        val metrics = DisplayMetrics()
        // Both screen measures come from the default display: widthScreen sizes list items and
        // point later bounds frame width.
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val widthScreen = metrics.widthPixels
        this.callback = callback
        val defaultDisplay = activity.windowManager.defaultDisplay
        point = Point()
        defaultDisplay.getSize(point)

        val squareTypeAdapter = SquareTypeAdapter(
            activity, SquareData.getInstance(activity).getTypes(), this
        )
        rcvSquareType.adapter = squareTypeAdapter
        rcvSquareType.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // Item size is 1.3/7 of the screen width; on a 1080-pixel screen 1080 × 1.3 / 7 = 200.57,
        // cut to 200.
        squareAdapter = SquareAdapter(
            activity,
            (widthScreen * 1.3f / 7f).toInt(),
            RatioManager.getSquares(activity),
            this
        )
        rcvRatio.adapter = squareAdapter
        rcvRatio.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // Colours stay strings here and are parsed by Color.parseColor in onColorSelected, so each
        // array entry must be in a form it accepts, or that call throws.
        val colorArray = activity.resources.getStringArray(R.array.template_color)
        val listColor: MutableList<String> = ArrayList()
        listColor.addAll(listOf(*colorArray))

        colorAdapter = SquareColorAdapter(activity, listColor, this)
        rcvSquareColor.adapter = colorAdapter
        rcvSquareColor.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        patternAdapter = SquarePatternAdapter(activity, SquareData.getInstance(activity).getListPattern(),
            this)
        rcvSquarePattern.adapter = patternAdapter
        rcvSquarePattern.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        gradientAdapter = SquareGradientAdapter(activity,
            SquareData.getInstance(activity).getListGradient(), this)
        rcvSquareGradient.adapter = gradientAdapter
        rcvSquareGradient.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        initDataGallery(activity, widthScreen)
    }

    /**
     * Both gallery lists start empty and are filled only by the LiveData observers below, which
     * run on the activity's lifecycle.
     */
    private fun initDataGallery(activity: AppCompatActivity, widthScreen: Int) {
        val adapterGalleries =
            GalleriesAdapter(activity, ArrayList())
        adapterGalleries.setCallback(this)
        rcvGalleries.layoutManager = LinearLayoutManager(activity)
        rcvGalleries.isNestedScrollingEnabled = true
        rcvGalleries.setHasFixedSize(true)
        rcvGalleries.adapter = adapterGalleries

        // Five photos per row, each a fifth of the screen wide, e.g. 1080 / 5 = 216 pixels.
        val sizeImage = widthScreen / 5
        val adapterImages = ImageAdapter(activity, sizeImage, ArrayList())
        adapterImages.setCallback(this)
        rcvPhotosSelected.layoutManager = GridLayoutManager(activity, 5)
        rcvPhotosSelected.isNestedScrollingEnabled = true
        rcvPhotosSelected.setHasFixedSize(true)
        rcvPhotosSelected.adapter = adapterImages
        mediaStoreViewModel = MESMediaStoreViewModel(activity.application)
        // Each new image list also hides the bucket list and resets its arrow, so picking a bucket
        // closes the list once its photos arrive.
        mediaStoreViewModel.images
            .observe(activity) { listImages ->
                run {
                    AniUtil.hideViewVerticalBottom(rcvGalleries, null)
                    imgArrow.setImageResource(R.drawable.ic_arrow_down_white_24dp)
                    adapterImages.updateData(listImages)
                }
            }
        mediaStoreViewModel.galleries
            .observe(
                activity
            ) { listGalleries -> adapterGalleries.updateData(listGalleries) }
        // First load passes no bucket id; chooseBucket later reloads with a bucket's id.
        mediaStoreViewModel.loadImages(null)
    }


    override fun initAction() {
        // The done button hands control back to the host; the gallery and collapse buttons share
        // one toggle so isOpen stays in step.
        imgDone.setOnClickListener { v -> onCloseSquare() }
        imgGallery.setOnClickListener { v ->  onActionGallery() }
        lnlChangeGallery.setOnClickListener { v -> changeGallery() }
        imgCollapseGallery.setOnClickListener { v -> onActionGallery() }
        imgBlur.setOnClickListener { onSelectSelfBlur() }
        // onProgressChanged also fires for changes made in code, such as the reset in
        // onRemoveSquare, since fromUser is not checked.
        sekSquare.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                onPaddingBackground(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

    }

    /**
     * Does nothing until a picture has been loaded and blurred.
     */
    private fun onSelectSelfBlur() {
        if (bitmapSelfBlur != null) {
            updateUIBlur(true)
            imgBackground?.setImageBitmap(bitmapSelfBlur)
        }
    }

    /**
     * Marks the round blur thumbnail as selected by giving it a circle background; every other
     * background choice clears it.
     */
    private fun updateUIBlur(isSelfBlur: Boolean) {
        if(isSelfBlur) {
            ContextCompat.getDrawable(activity, R.drawable.bg_circle_selected)?.let {
                imgBlur.background = it
            }

        } else {
            imgBlur.background = null
        }
    }

    /**
     * Turns the bar value into pixels from the frame view's current laid-out size; the division by
     * 3 is integer division, so a 900×1200 frame at 50 gives 900 / 3 = 300, then 300 × 50 / 100 =
     * 150 pixels.
     */
    private fun onPaddingBackground(paddingPercent: Int) {
        lblProcess.text = "$paddingPercent"
        imgBackground?.let { imgBackground ->
            padding =
                Math.min(imgBackground.width, imgBackground.height) / 3 * paddingPercent / 100f
            calculatorImageMain()
        }
    }

    fun onCloseSquare() {
        callback?.onEditFull(false, true)
    }

    fun onActionGallery() {
        // Flips the flag before testing it, so the first call opens the panel.
        isOpen =!isOpen
        if(isOpen) {
            AniUtil.runViewVerticalTop(relGallery, null)
        } else {
            AniUtil.hideViewVerticalBottom(relGallery, null)
        }
    }

    /**
     * Lets the host ask whether the gallery panel is open, e.g. before handling a back press.
     */
    fun isGalleryExpand(): Boolean {
        return isOpen
    }


    override fun getLayoutId(): Int {
        return R.layout.component_square
    }

    override fun resetConfigEffect(mapRemoveConfig: MutableMap<String, Boolean>?) {

    }

    override fun getView(): View {
        return view
    }

    /**
     * Keeps the latest picture and sticker views every time, but reloads only when the picture's
     * uri differs from the last one loaded.
     */
    override fun updateDataBitmap(
        uriOrigin: Uri?,
        imgFilter: ImageGLSurfaceView?,
        stvMain: StickerView?
    ) {
        this.imgFilter = imgFilter
        this.stvMain = stvMain
        if (imgFilter != null && (uriCurrent == null || imgFilter.uriOrigin != uriCurrent)) {
            uriCurrent = imgFilter.uriOrigin
            // The reload runs 300 ms later on the view's thread, through postDelayed.
            imgFilter.postDelayed({
                initDataFromUri(imgFilter.uriOrigin)
            }, 300)
        }
    }

    /**
     * Must run before any ratio is chosen: relMainEdit is lateinit and calculateWidthAndHeight
     * reads its height.
     */
    override fun initSquare(relMain: RelativeLayout, imgBackgroundMain: PhotoSave?) {
        this.relMainEdit = relMain
        this.imgBackground = imgBackgroundMain
    }



    /**
     * Starts two loads of the same picture: one as a bitmap to blur and measure, one
     * circle-cropped into the blur thumbnail.
     */
    private fun initDataFromUri(uriOrigin: Uri?) {
        // A new picture starts without margin.
        padding = 0f
        Glide.with(activity)
            .asBitmap()
            .load(uriOrigin)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Blurred copy of the picture, used as the self-blur background
                    val sharedContext =
                        SharedContext.create()
                    // The GL context must be current before CGEImageHandler is created. The result
                    // bitmap is read before release, because release ends that context; the handler
                    // is released while the context is still current.
                    sharedContext.makeCurrent()
                    val handler = CGEImageHandler()
                    handler.initWithBitmap(resource)
                    handler.setFilterWithConfig("@blur lerp 0.5")
                    handler.processFilters()
                    bitmapSelfBlur = handler.resultBitmap
                    handler.release()
                    sharedContext.release()
                    // Picture size is read from the decoded bitmap, which Glide may have scaled,
                    // and drives every later fit.
                    widthImageOrigin = resource.width.toFloat()
                    heightImageOrigin = resource.height.toFloat()
                    // The blurred background is set but stays hidden until a ratio is chosen, so
                    // hasConfig reports false after a new picture.
                    imgBackground?.visibility = View.GONE
                    imgBackground?.setImageBitmap(bitmapSelfBlur)
                    // The ratio list receives an entry with the picture's own proportions.
                    val cropRatio = CropRatio(
                        "Original", widthImageOrigin,
                        heightImageOrigin, 0
                    )
                    squareAdapter?.initSquare(cropRatio)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        // The thumbnail shown on the self-blur button.
        Glide.with(activity)
            .load(uriOrigin).circleCrop()
            .into(imgBlur)
    }

    private fun changeGallery() {
        // Tests the list's visibility rather than a flag, so it stays right after the image
        // observer hides the list.
        if(rcvGalleries.visibility != View.VISIBLE){
            imgArrow.setImageResource(R.drawable.ic_arrow_up_white_24dp)
            AniUtil.runViewVerticalTop(rcvGalleries, null)
        } else {
            imgArrow.setImageResource(R.drawable.ic_arrow_down_white_24dp)
            AniUtil.hideViewVerticalBottom(rcvGalleries, null)
        }
    }

    override fun chooseCropMode(cropRatio: CropRatio) {
        // A reset entry removes the frame; any other entry applies its ratio.
        if(!cropRatio.isReset) {
            processSquareImage(cropRatio)
        }else {
            onRemoveSquare()
        }
    }

    /**
     * Sizes the picture and stickers to the picture's own ratio again and hides the frame and
     * margin controls.
     */
    private fun onRemoveSquare() {
        padding = -1f
        sekSquare.visibility = View.GONE
        lblProcess.visibility = View.GONE
        // If the bar was not already at 0, this fires onProgressChanged, which runs
        // onPaddingBackground(0) and sets padding again.
        sekSquare.progress = 0
        lblProcess.text = "0"
        // The fit uses the picture's own width and height as the ratio.
        val wAndHNew = calculateWidthAndHeight(widthImageOrigin, heightImageOrigin, point)
        widthMain = wAndHNew[0]
        heightMain = wAndHNew[1]
        imgBackground?.visibility = View.GONE
        // Without a frame the picture view takes the whole fitted size.
        imgFilter?.let {
            it.layoutParams.width = widthMain.toInt()
            it.layoutParams.height = heightMain.toInt()
            it.refreshImage()
        }
        stvMain?.let {
            it.layoutParams.width = widthMain.toInt()
            it.layoutParams.height = heightMain.toInt()
            it.requestLayout()
        }
    }



    /**
     * True only while the frame view exists and is shown: after processSquareImage and before
     * onRemoveSquare or the next picture load.
     */
    fun hasConfig(): Boolean {
        return imgBackground != null && imgBackground!!.visibility == View.VISIBLE
    }


    /**
     * Shows the frame and margin controls, sizes the frame and sticker layer to the chosen ratio,
     * then fits the picture inside; padding keeps its current value.
     */
    private fun processSquareImage(cropRatio: CropRatio) {
        imgBackground?.visibility = View.VISIBLE
        sekSquare.visibility = View.VISIBLE
        lblProcess.visibility = View.VISIBLE

        val wAndHNew: FloatArray = calculateWidthAndHeight(cropRatio.ratioX, cropRatio.ratioY, point)
        widthMain = wAndHNew[0]
        heightMain = wAndHNew[1]

        // Layout params are set before calculatorImageMain, which also reads widthMain and
        // heightMain rather than the view's measured size.
        imgBackground?.let { imgBackground ->
            imgBackground.visibility = View.VISIBLE
            imgBackground.layoutParams.width = widthMain.toInt()
            imgBackground.layoutParams.height = heightMain.toInt()
            calculatorImageMain()
        }

        // The sticker layer covers the whole frame, not only the picture.
        stvMain?.let {
            it.layoutParams.width = widthMain.toInt()
            it.layoutParams.height = heightMain.toInt()
            it.requestLayout()
        }
    }

    /**
     * Fits the picture, keeping its proportions, into the frame less the margin. Example: frame
     * 1080×1080, no margin, picture 4000×3000: box ratio 1 is below 1.333, so width 1080 and
     * height 1080 × 3000 / 4000 = 810, leaving 135 pixels of padding above and below.
     */
    private fun calculatorImageMain() {
        val nwRemaining: Float = widthMain - Math.abs(padding)
        val nhRemaining: Float = heightMain - Math.abs(padding)

        val boxRatio: Float =  nwRemaining / nhRemaining
        val imageRatio: Float = widthImageOrigin / heightImageOrigin

        var nWidth = 0
        var nHeight = 0
        // A box wider than the picture fills the height; a frame 1080×1350 with margin 100 and
        // picture 3000×4000 leaves 980×1250, ratio 0.784 ≥ 0.75, so height 1250 and width 937.
        if (boxRatio >= imageRatio) {
            nHeight = nhRemaining.toInt()
            nWidth = (nhRemaining * widthImageOrigin / heightImageOrigin).toInt()
        } else {
            nWidth = nwRemaining.toInt()
            nHeight = (nwRemaining * heightImageOrigin / widthImageOrigin).toInt()
        }

        // When a side truncates to 0, as with a frame that has no size yet, the picture's pixel
        // size is used instead.
        if (nHeight == 0 || nWidth == 0) {
            nWidth = widthImageOrigin.toInt()
            nHeight = heightImageOrigin.toInt()
        }
        imgBackground?.let {
            // Half the leftover space goes on each side, which centres the picture inside the
            // background view. The frame's size is taken from widthMain and heightMain, as the view
            // may not have been laid out at that size yet.
            it.setPaddingHorizontal((widthMain - nWidth) / 2f)
            it.setPaddingVertical((heightMain - nHeight) / 2f)
        }

        // The picture view takes the fitted size and is then redrawn.
        imgFilter?.let {
            it.layoutParams.width = nWidth
            it.layoutParams.height = nHeight
        }
        imgFilter?.refreshImage()
    }

    // Fits the given ratio into the edit area height and the screen width
    private fun calculateWidthAndHeight(ratioX: Float, ratioY: Float, point: Point): FloatArray {
        val wAndH = FloatArray(2)
        // The edit area's laid-out height; it reads 0 before layout, which makes both results 0.
        val heightBackground = relMainEdit.height.toFloat()
        val widthBackground: Float
        val ratioC = ratioX / ratioY
        // Tall ratios start from the full edit-area height; with height 1500 and 9:16, width is
        // 843.75, inside a 1080 screen, so 843.75×1500.
        if (ratioC < 1) {
            widthBackground = heightBackground * ratioC
            if (widthBackground < point.x) {
                wAndH[0] = widthBackground
                wAndH[1] = heightBackground
            } else {
                wAndH[0] = point.x.toFloat()
                wAndH[1] = point.x / ratioC
            }
        } else {
            // Wide or square ratios start from the screen width; 1:1 on 1080 gives 1080, kept if
            // the edit area is taller, else the height wins, e.g. 900×900.
            val heightAtScreenWidth = point.x / ratioC
            if (heightAtScreenWidth > heightBackground) {
                wAndH[0] = heightBackground * ratioC
                wAndH[1] = heightBackground
            } else {
                wAndH[0] = point.x.toFloat()
                wAndH[1] = heightAtScreenWidth
            }
        }
        return wAndH
    }



    /**
     * Shows the option row for the chosen background type and hides the other three; an unknown
     * type changes nothing.
     */
    override fun onTypeSelected(type: String) {
        when(type) {
            SquareData.BLUR -> {
                lnlSquareBlur.visibility = View.VISIBLE
                rcvSquareGradient.visibility = View.GONE
                rcvSquarePattern.visibility = View.GONE
                rcvSquareColor.visibility = View.GONE
            }
            SquareData.COLOR -> {
                rcvSquareColor.visibility = View.VISIBLE
                rcvSquareGradient.visibility = View.GONE
                rcvSquarePattern.visibility = View.GONE
                lnlSquareBlur.visibility = View.GONE
            }
            SquareData.PATTERN -> {
                rcvSquarePattern.visibility = View.VISIBLE
                rcvSquareGradient.visibility = View.GONE
                rcvSquareColor.visibility = View.GONE
                lnlSquareBlur.visibility = View.GONE
            }
            SquareData.GRADIENT -> {
                rcvSquareGradient.visibility = View.VISIBLE
                rcvSquarePattern.visibility = View.GONE
                rcvSquareColor.visibility = View.GONE
                lnlSquareBlur.visibility = View.GONE
            }
        }
    }

    override fun onColorSelected(color: String) {
        // The bitmap is cleared so the flat colour behind it shows.
        imgBackground?.setImageBitmap(null)
        patternAdapter?.clearPatternSelect()
        gradientAdapter?.clearGradientSelect()
        // Color.parseColor throws IllegalArgumentException on a string it cannot read.
        imgBackground?.setBackgroundColor(Color.parseColor(color))
        updateUIBlur(false)
    }

    /**
     * Patterns and gradients are loaded by path straight into the frame view, replacing any blur
     * bitmap.
     */
    override fun onPatternSelected(path: String) {
        colorAdapter?.clearColorSelected()
        gradientAdapter?.clearGradientSelect()
        imgBackground?.let {
            Glide.with(activity).load(path).into(it)
        }
        updateUIBlur(false)
    }

    override fun onGradientSelected(path: String) {
        colorAdapter?.clearColorSelected()
        patternAdapter?.clearPatternSelect()
        imgBackground?.let {
            Glide.with(activity).load(path).into(it)
        }
        updateUIBlur(false)
    }

    /**
     * Uses a gallery photo as the background: it is requested at 1080×1080, blurred like the
     * picture's own copy and shown in the frame; bitmapSelfBlur is left as is, so the blur button
     * still brings back the picture's own blur.
     */
    override fun chooseImage(image: MESImage?) {
        colorAdapter?.clearColorSelected()
        patternAdapter?.clearPatternSelect()
        gradientAdapter?.clearGradientSelect()
        updateUIBlur(false)
        Glide.with(activity)
            .asBitmap()
            .load(image?.contentUri)
            .into(object : CustomTarget<Bitmap>(1080, 1080) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val sharedContext =
                        SharedContext.create()
                    // The GL context is made current before the handler is created and released
                    // after it, as in initDataFromUri.
                    sharedContext.makeCurrent()
                    val handler = CGEImageHandler()
                    handler.initWithBitmap(resource)
                    handler.setFilterWithConfig("@blur lerp 0.5")
                    handler.processFilters()
                    val bitmap = handler.resultBitmap
                    handler.release()
                    sharedContext.release()
                    imgBackground?.setImageBitmap(bitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Loads the photos of the chosen bucket and shows its name; a null bucket is ignored.
     */
    override fun chooseBucket(gallery: MESGallery?) {
        gallery?.let {
            mediaStoreViewModel.loadImages(it.id)
            lblBucket.text = it.displayName
        }
    }



}

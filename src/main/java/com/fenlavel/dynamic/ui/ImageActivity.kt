/*
 * Runs the screen for composing a post of text plus either selected photos or one video, with an
 * optional city from a location lookup. Photos are picked in an ImageFragment placed in the
 * container view and kept in a SelectedItemCollection that the fragment reaches through
 * SelectionProvider. updateBottomToolbar rebuilds the thumbnail strip from that collection and
 * empties the video, while a chosen video arrives in onActivityResult and empties the photos, so
 * each path clears the other. Sending packs the text, joined photo paths, video paths and location
 * into a DynamicSendEvent on EventBus and shows a loading dialog until a DynamicSendStateEvent
 * arrives. Draft text persists between visits in the dynamic_data shared preferences.
 */
package com.fenlavel.dynamic.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.bumptech.glide.Glide
import com.fenlavel.dynamic.Charles
import com.fenlavel.dynamic.R
import com.fenlavel.dynamic.bean.DynamicLocationSuccessEvent
import com.fenlavel.dynamic.bean.DynamicSendEvent
import com.fenlavel.dynamic.bean.DynamicSendStateEvent
import com.fenlavel.dynamic.engine.impl.GlideEngine
import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.MediaItem
import com.fenlavel.dynamic.internal.data.SelectedItemCollection
import com.fenlavel.dynamic.internal.data.SelectionSpec
import com.fenlavel.dynamic.keyboard.IKeyBoardCallback
import com.fenlavel.dynamic.keyboard.KeyBoardEventBus
import tf.miyue.xh.bdlocate.LocationService
import com.fenlavel.dynamic.ui.adapter.DynamicMediaAdapter
import com.fenlavel.dynamic.utils.PathUtils
import com.fenlavel.dynamic.utils.PermissionUtils
import com.fenlavel.dynamic.view.AlertDialog
import com.fenlavel.dynamic.view.LoadingDialog
import com.fenlavel.dynamic.view.ToggleView
import com.gyf.immersionbar.ImmersionBar
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator
import com.hitomi.tilibrary.transfer.TransferConfig
import com.hitomi.tilibrary.transfer.Transferee
import com.makeramen.roundedimageview.RoundedImageView
import com.vansz.glideimageloader.GlideImageLoader

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SelectionProvider so the hosted ImageFragment works on the same mSelectedCollection
 * this activity shows, and IKeyBoardCallback to get keyboard show and hide notices once registered
 * with KeyBoardEventBus in onCreate.
 */
class ImageActivity : AppCompatActivity(), ImageFragment.SelectionProvider, IKeyBoardCallback {

    private var rlVideo: RelativeLayout? = null
    private var ivVideoImg: RoundedImageView? = null
    private var ivPlay: ImageView? = null
    private var ivDelete: ImageView? = null

    /**
     * Video path and its cover image path from the chooser. Every check uses TextUtils.isEmpty, so
     * null and empty both mean no video; delete and updateBottomToolbar reset both to empty.
     */
    private var videoUrl: String? = null
    private var videoPhotpUrl: String? = null


    private var recyclerView: RecyclerView? = null

    private var applyTextView: TextView? = null

    /**
     * First assigned by updateBottomToolbar during onCreate, so the cleanData call in
     * onActivityResult depends on onCreate having run.
     */
    private lateinit var mMediaAdapter: DynamicMediaAdapter

    protected var transferee: Transferee? = null
    protected var transferConfig: TransferConfig? = null

    private var editText: EditText? = null
    private var progressTextView: TextView? = null
    private var container: FrameLayout? = null
    private var ivPhoto: ImageView? = null
    private var ivVideo: ImageView? = null
    private var tvSend: TextView? = null
    /**
     * Snapshot of the selected items taken at the last updateBottomToolbar call.
     */
    private var medias: List<MediaItem>? = null
    private var permissionUtils: PermissionUtils? = null
    private var ivBack: ImageView? = null

    private var loadingDialog: LoadingDialog? = null
    private var tvInputAmount: TextView? = null
    /**
     * Set when the keyboard shows, so onKeyBoardHidden reopens the picker panel only after a real
     * show.
     */
    var isKeyBoard: Boolean = false

    companion object {
        /**
         * Request code for the video chooser; onActivityResult reacts only to results carrying it.
         */
        const val REQUEST_CODE_CHOOSE = 101
    }

    private lateinit var mSelectionSpec: SelectionSpec
    /**
     * Created with this activity at field initialization, but its saved selection is loaded only
     * by the onCreate call inside the activity's onCreate, before updateBottomToolbar reads it.
     */
    private val mSelectedCollection = SelectedItemCollection(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        mSelectionSpec = SelectionSpec.INSTANCE
        // The theme is set before super.onCreate so that it applies to the views inflated by
        // setContentView.
        setTheme(mSelectionSpec.themeId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        permissionUtils = PermissionUtils(this)
        KeyBoardEventBus.register(this)
        EventBus.getDefault().register(this)
        // Dark status bar icons, navigation bar left alone, and a top margin on ll_content so the
        // content sits below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarEnable(false).titleBarMarginTop(R.id.ll_content).init()

        if (mSelectionSpec.needOrientationRestriction()) {
            requestedOrientation = mSelectionSpec.orientation
        }
        // initViews must run before updateBottomToolbar, which dereferences recyclerView, editText
        // and tvSend with !!.
        initViews()
        mSelectedCollection.onCreate(savedInstanceState)
        updateBottomToolbar()
        // The tag set here is the one that the delete handler and onActivityResult use with
        // findFragmentByTag to reach this fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, ImageFragment.newInstance(MediaFilterType.IMAGE), ImageFragment::class.java.simpleName)
            .commitAllowingStateLoss()

        // Restores the draft saved by the back dialogs; an empty string, which the discard button
        // and a finished send both write, restores an empty box.
        val s = this.getSharedPreferences("dynamic_data", Context.MODE_PRIVATE).getString("contentTxt", "")
        editText?.setText(s)
        // The flag takes hasLocatePermission's result here, and when it is true location starts at
        // once with the toggle shown as on.
        isLocatePermissonClosed = permissionUtils!!.hasLocatePermission(this)
        if (isLocatePermissonClosed){
            startLocate()
            toggle!!.setChecked(true)
        }
    }

    /**
     * Asks for location permission, and only on success creates a new LocationService, attaches
     * mListener and starts it; stopLocate undoes all three steps.
     */
    private fun startLocate() {
        permissionUtils!!.applyLocatePermission(object :PermissionUtils.PermissionCallBack{
            override fun success() {
                // setChecked(true) runs with the delay flag set to true and the flag is then
                // cleared, so later toggle changes go through without it.
                toggle!!.setDelayChecked(true)
                toggle!!.setChecked(true)
                toggle!!.setDelayChecked(false)
                //定位初始化
                locationService = LocationService(this@ImageActivity)
                //注册监听
                locationService!!.registerListener(mListener)
                locationService!!.start()
            }

            // A refused permission turns the toggle back off, keeping its state in line with
            // whether location is running.
            override fun fail(shouldShowRequestPermissionRationale: Boolean) {
                toggle!!.setChecked(false)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Reports a cancelled result to the caller before the default back handling finishes the
        // activity.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, the shared SelectionSpec.INSTANCE limit is set back to 3,
        // whatever value it held while another screen was in front.
        SelectionSpec.INSTANCE.maxSelectable = 3

    }

    /**
     * Hands the fragment this activity's collection, so selections made in the fragment show up in
     * the strip here.
     */
    override fun provideSelectedItemCollection(): SelectedItemCollection {
        return mSelectedCollection
    }


    private var toggle: ToggleView? = null
    private var tvCity: TextView? = null
    private var isLocatePermissonClosed: Boolean = false

    /**
     * Finds the views and wires their listeners; it only sets up views and handlers, while the
     * selection-dependent state is drawn afterwards by updateBottomToolbar.
     */
    private fun initViews() {
        rlVideo = findViewById(R.id.rl_video)
        ivVideoImg = findViewById(R.id.iv_video_img)
        // Tapping the cover opens VideoPlayActivity with both paths as extras, the same as the
        // play button below.
        ivVideoImg!!.setOnClickListener {
            val intent = Intent(this@ImageActivity, VideoPlayActivity::class.java)
            intent.putExtra("VIDEO_PHOTO_PATH",videoPhotpUrl)
            intent.putExtra("VIDEO_URL_PATH",videoUrl)
            startActivity(intent)
        }

        ivPlay = findViewById(R.id.iv_play)
        ivDelete = findViewById(R.id.iv_delete)
        ivBack = findViewById(R.id.iv_back)
        val tvGF = findViewById<TextView>(R.id.tv_gf)!!
        tvGF.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java))
        }

        ivPlay!!.setOnClickListener {
            val intent = Intent(this@ImageActivity, VideoPlayActivity::class.java)
            intent.putExtra("VIDEO_PHOTO_PATH",videoPhotpUrl)
            intent.putExtra("VIDEO_URL_PATH",videoUrl)
            startActivity(intent)
        }
        // With non-empty trimmed text the back arrow asks about keeping a draft; with empty text
        // it finishes and leaves whatever draft is stored unchanged.
        ivBack!!.setOnClickListener {
            val contentTxt = editText!!.text.toString().trim()
            if (!TextUtils.isEmpty(contentTxt)) {
                AlertDialog(this)
                    .init()
                    .setMsg("是否保留为草稿？")
                    .setPositiveButton("保留") {
                        // Keep stores the trimmed text under contentTxt, which onCreate reads back
                        // on the next visit.
                        val share = getSharedPreferences("dynamic_data", Context.MODE_PRIVATE)
                        val edit = share.edit()
                        edit.putString("contentTxt", contentTxt)
                        edit.apply()
                        finish()
                    }
                    .setNegativeButton("放弃") {
                        // Discard stores an empty string, so the next visit opens with an empty
                        // box.
                        val share = getSharedPreferences("dynamic_data", Context.MODE_PRIVATE)
                        val edit = share.edit()
                        edit.putString("contentTxt", "")
                        edit.apply()
                        finish()
                    }
                    .show()
            } else {
                finish()
            }
        }

        // Removing the video hides its row and sets both paths to empty, so the send checks treat
        // the post as having no video.
        ivDelete!!.setOnClickListener {
            rlVideo!!.visibility = View.GONE
            videoUrl = ""
            videoPhotpUrl = ""
        }
        progressTextView = findViewById(R.id.applyTextView)

        //自定义开关逻辑添加权限申请等处理
        toggle = findViewById(R.id.toggle)
        tvCity = findViewById(R.id.tv_city)
        tvInputAmount = findViewById(R.id.input_amount_tv)
        // Turning the toggle on without permission first forces it off, and startLocate's success
        // callback turns it back on; turning it off clears the city and province and stops
        // locating.
        toggle!!.setOnToggleClickListener(object : ToggleView.OnToggleClickListener{
            override fun onToggleClick(toggleState: Boolean) {
                if (toggleState) {
                    val hasLocatePermission = permissionUtils!!.hasLocatePermission(this@ImageActivity)
                    if (hasLocatePermission.not()) {
                        toggle!!.setChecked(false)
                    }
                    startLocate()
                } else {
                    city = ""
                    province = ""
                    // The label text is reset for the off state, while dynamicLocation and the
                    // listener later write the city name into this same label.
                    tvCity!!.text = "开启定位"
                    stopLocate()
                }
            }

        })

        editText = findViewById(R.id.edit_text)
        editText!!.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Styles the send button as active only when the text is non-empty and there is either
            // a video or at least one selected photo. For example, text "hi" with one photo gives
            // a white label on the active background, while three spaces count as non-empty here
            // but are rejected by the trimmed check when send is tapped.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = editText!!.text.toString()
                if (text.isNotEmpty() && (!TextUtils.isEmpty(videoUrl) || mSelectedCollection.asListOfString().isNotEmpty())) {
                    tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn)
                    tvSend!!.setTextColor(Color.WHITE)
                }else {
                    tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn_norm)
                    // getColor(int) on Context needs API 23; older devices go through the
                    // Resources call instead.
                    if (Build.VERSION.SDK_INT >= 23) tvSend!!.setTextColor(getColor(R.color.btn_send_norm))
                    else tvSend!!.setTextColor(resources.getColor(R.color.btn_send_norm))
                }

                // Shows the raw, untrimmed length against 100, so 12 typed characters give
                // "12/100".
                tvInputAmount!!.text = "${text.length}/100"
            }

        })
        container = findViewById(R.id.container)

        ivPhoto = findViewById(R.id.iv_photo)
        ivVideo = findViewById(R.id.iv_video)
        // Gaining focus hides the picker panel so the keyboard and the panel are not shown
        // together.
        editText!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) container!!.visibility = View.GONE
        }

        // Clicks also hide the panel, because tapping a box that already has focus triggers no
        // focus change.
        editText!!.setOnClickListener {
            container!!.visibility = View.GONE
        }

        // Hides the keyboard using the button's window token, then shows the container that holds
        // the photo picker fragment.
        ivPhoto!!.setOnClickListener {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            container!!.visibility = View.VISIBLE
        }

        ivVideo!!.setOnClickListener {
            // Opens the chooser for a single item, with the result delivered to onActivityResult
            // under REQUEST_CODE_CHOOSE.
            Charles.from(this@ImageActivity).choose().maxSelectable(1)
                    .progressRate(true)
                .imageEngine(GlideEngine())
                .theme(R.style.Charles)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(REQUEST_CODE_CHOOSE)
        }

        applyTextView = findViewById(R.id.applyTextView)
        recyclerView = findViewById(R.id.recycler_view)

        tvSend = findViewById(R.id.tv_send)
        // Checks the trimmed text first, then the media, then builds the event and posts it.
        tvSend!!.setOnClickListener {
            var content = editText!!.text.toString().trim()
            var photoUrlList = ""
            // Joins the selected paths with semicolons and drops the trailing one, so paths a and
            // b give "a;b;" and then "a;b"; with no photos the string stays empty.
            if (mSelectedCollection.asListOfString().isNotEmpty()){
                for (mPath in mSelectedCollection.asListOfString()) {
                    photoUrlList += "$mPath;"
                }
                photoUrlList = photoUrlList.substring(0, (photoUrlList.length-1))
            }
            // Each error toast appears only when more than 3000 ms have passed since time was last
            // set. Because time starts at construction, a tap 2 s after opening shows no toast,
            // and a tap at 5 s shows one and resets time.
            if (TextUtils.isEmpty(content)) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - time > 3000) {
                    time = currentTimeMillis
                    Toast.makeText(this@ImageActivity, "动态文字不能为空", Toast.LENGTH_LONG).show()
                }
                return@setOnClickListener
            }

            // A post must carry either a video or at least one photo; text alone is refused here.
            if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(photoUrlList)) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - time > 3000) {
                    time = currentTimeMillis
                    Toast.makeText(this@ImageActivity, "动态视频或图片不能为空", Toast.LENGTH_LONG).show()
                }
                return@setOnClickListener
            }
            // city and province are empty unless a location fix or a DynamicLocationSuccessEvent
            // has filled them.
            val dynamicSendEvent = DynamicSendEvent()
            dynamicSendEvent.content = content
            dynamicSendEvent.city = city
            dynamicSendEvent.province = province
            dynamicSendEvent.photoUrlList = photoUrlList
            dynamicSendEvent.videoUrl = videoUrl
            dynamicSendEvent.videoPhotoUrl = videoPhotpUrl
            // The dialog is built once and reused on later sends; it cannot be dismissed by the
            // user, only by dynamicSend.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.builder(this@ImageActivity, R.style.LoadingDialog)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setHintText("正在发布...")
                    .showHintText(true).create()
            }

            // The shared time stamp also gates posting. The event goes out only when more than
            // 1000 ms have passed since time was last set, so a quick double tap posts once. The
            // loading dialog is shown only when the event is posted.
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - time > 1000) {
                time = currentTimeMillis
                loadingDialog!!.show()
                EventBus.getDefault().post(dynamicSendEvent)
            }
        }

        // Horizontal strip of selected thumbnails; its adapter is attached in updateBottomToolbar.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.setHasFixedSize(true)
    }

    /**
     * Rebuilds the thumbnail strip from the current selection, empties the video, restyles the
     * send button, and refreshes the progress text and the apply button.
     */
    fun updateBottomToolbar() {
        val list = mSelectedCollection.asList()
        medias = list
        // A new adapter and click listener are created on each call, so the strip always mirrors
        // the collection as it stands at that moment.
        mMediaAdapter = DynamicMediaAdapter(list, mSelectedCollection.asListOfString())
        recyclerView!!.adapter = mMediaAdapter
        mMediaAdapter.registerOnMediaClickListener(object : DynamicMediaAdapter.OnMediaItemClickListener {
            override fun onItemClick(imageView: RoundedImageView, item: MediaItem, position: Int) {
                // The full-screen preview is bound to the tapped thumbnail view, with the image
                // path resolved from the item's uri through PathUtils.
                val create = TransferConfig.build()
                    .enableHideThumb(true)
                    .setImageLoader(GlideImageLoader.with(this@ImageActivity))
                    .setMissPlaceHolder(R.mipmap.ic_launcher)
                    .setErrorPlaceHolder(R.mipmap.ic_launcher)
                    .setProgressIndicator(ProgressPieIndicator())
                    .bindImageView(imageView, PathUtils.getPath(this@ImageActivity, item.uri))
                transferConfig = create
                transferee = Transferee.getDefault(this@ImageActivity)
                transferee!!.apply(transferConfig).show()
            }

            override fun onItemDeleteClick(item: MediaItem, position: Int) {
                // After removing the item, the fragment is refreshed so it redraws against the
                // reduced collection.
                mSelectedCollection.remove(item)
                val fragment = supportFragmentManager
                    .findFragmentByTag(ImageFragment::class.java.simpleName) as ImageFragment
                fragment.refresh()
                val text = editText!!.text.toString()
                // Same send button rule as the text watcher, run again because removing the last
                // photo can make the post invalid.
                if (text.isNotEmpty() && (!TextUtils.isEmpty(videoUrl) || mSelectedCollection.asListOfString().isNotEmpty())) {
                    tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn)
                    tvSend!!.setTextColor(Color.WHITE)
                }else {
                    tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn_norm)
                    if (Build.VERSION.SDK_INT >= 23) tvSend!!.setTextColor(getColor(R.color.btn_send_norm))
                    else tvSend!!.setTextColor(resources.getColor(R.color.btn_send_norm))
                }
            }
        })
        // Rebuilding the toolbar always hides the video row, and drops its video: photos go alone.
        rlVideo!!.visibility = View.GONE
        videoUrl = ""
        videoPhotpUrl = ""
        // Because videoUrl was just emptied, the active style here depends only on non-empty text
        // and at least one selected photo.
        val text = editText!!.text.toString()
        if (text.isNotEmpty() && (!TextUtils.isEmpty(videoUrl) || mSelectedCollection.asListOfString().isNotEmpty())) {
            tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn)
            tvSend!!.setTextColor(Color.WHITE)
        }else {
            tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn_norm)
            if (Build.VERSION.SDK_INT >= 23) tvSend!!.setTextColor(getColor(R.color.btn_send_norm))
            else tvSend!!.setTextColor(resources.getColor(R.color.btn_send_norm))
        }

        val format: String
        // With isShowProgressRate on, the string is filled with both count and limit, for example
        // 2 and 3 after onResume set the limit to 3; otherwise it is filled with the count alone.
        if (mSelectionSpec.isShowProgressRate) {
            format = String.format(
                getString(R.string.select_progress_with_max),
                mSelectedCollection.count(), mSelectionSpec.maxSelectable
            )
        } else {
            format = getString(R.string.select_progress, mSelectedCollection.count())
        }
        progressTextView!!.text = format
        // The apply view is enabled only while at least one item is selected.
        applyTextView!!.isEnabled = mSelectedCollection.isNotEmpty()
    }
    private var city = ""
    private var province = ""
    /**
     * Shared time stamp for the two error toast throttles (3000 ms) and the send gate (1000 ms); a
     * toast shown just before a valid tap therefore also holds back that send for one second.
     */
    private var time: Long = System.currentTimeMillis()
    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the video chooser is handled; it stores the two path extras
        // and shows the video row.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val extra = data!!.getStringExtra("imagePath")
            videoPhotpUrl = extra
            videoUrl = data.getStringExtra("videoPath")
            rlVideo!!.visibility = View.VISIBLE
            // Glide loads the cover thumbnail from the video path, not from the cover image path.
            Glide.with(this@ImageActivity).load(videoUrl).into(ivVideoImg!!)
            // Choosing a video clears the strip and removes every selected photo, so the post
            // holds the video alone.
            mMediaAdapter.cleanData()
            if (mSelectedCollection.count() > 0) {
                val list = mSelectedCollection.asList()
                for (media in list) {
                    mSelectedCollection.remove(media)
                }
                // The fragment is refreshed only when photos were actually removed.
                val fragment = supportFragmentManager
                    .findFragmentByTag(ImageFragment::class.java.simpleName) as ImageFragment
                fragment.refresh()
            }

            // With a video now set, non-empty text is enough to style the send button as active.
            val text = editText!!.text.toString()
            if (text.isNotEmpty() && (!TextUtils.isEmpty(videoUrl) || mSelectedCollection.asListOfString().isNotEmpty())) {
                tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn)
                tvSend!!.setTextColor(Color.WHITE)
            }else {
                tvSend!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn_norm)
                if (Build.VERSION.SDK_INT >= 23) tvSend!!.setTextColor(getColor(R.color.btn_send_norm))
                else tvSend!!.setTextColor(resources.getColor(R.color.btn_send_norm))
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus, so the dialog and finish calls run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicSend(dynamicSendStateEvent: DynamicSendStateEvent) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        val starus = dynamicSendStateEvent.starus
        // Only a starus of 0 clears the stored draft and closes the screen; any other value just
        // dismisses the dialog and leaves the text in place.
        if (starus == 0) {
              val share = getSharedPreferences("dynamic_data", Context.MODE_PRIVATE)
                  val edit = share.edit()
                  edit.putString("contentTxt", "")
                  edit.apply()
            finish()
        }
    }

    /**
     * Overwrites the city and province taken from the location listener with the event's values
     * and shows the city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicLocation(dynamicLocationSuccessEvent: DynamicLocationSuccessEvent?) {
        city = dynamicLocationSuccessEvent!!.city
        province = dynamicLocationSuccessEvent.province
        tvCity!!.text = city
    }

    /**
     * Unregisters from both buses and stops any running location lookup, so no callbacks reach the
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        KeyBoardEventBus.unRegister(this)
        stopLocate()
    }

    /**
     * Records that the keyboard is up and hides the picker panel.
     */
    override fun onKeyBoardShow() {
        postUI {
            isKeyBoard = true
            container!!.visibility = View.GONE
        }
    }

    /**
     * Reopens the panel only if a show was seen first, then clears the flag.
     */
    override fun onKeyBoardHidden() {
        postUI {
            if (isKeyBoard) { container!!.visibility = View.VISIBLE }
            isKeyBoard = false
        }
    }

    /**
     * Holds a main-looper Handler that is created lazily on first use; only postUI's fallback
     * branch uses it.
     */
    object KitUtil {
        val handler by lazy { Handler(Looper.getMainLooper()) }
    }

    /**
     * Runs the action on the main thread for the receiver's kind. A fragment must be added and its
     * activity not finishing, and an activity must not be finishing; any other receiver runs the
     * action directly on the main looper or posts it to KitUtil's handler. The calls in this class
     * pass the activity, so a finishing activity drops them.
     */
    fun <T> T.postUI(action: () -> Unit) {
        when (this) {
            is Fragment -> {
                if (!this.isAdded) return
                activity?.let {
                    if (it.isFinishing) return
                    it.runOnUiThread { action() }
                }
            }
            is Activity -> {
                if (this.isFinishing) return
                runOnUiThread { action() }
            }
            else -> {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    action()
                } else {
                    KitUtil.handler.post { action() }
                }
            }
        }
    }

    /**
     * Handles the back key without calling super, showing the same draft dialog as the back arrow,
     * and returns false for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val contentTxt = editText!!.text.toString().trim()
            if (!TextUtils.isEmpty(contentTxt)) {
                AlertDialog(this)
                    .init()
                    .setMsg("是否保留为草稿？")
                    .setPositiveButton("保留",View.OnClickListener {
                        val share = getSharedPreferences("dynamic_data", Context.MODE_PRIVATE)
                        val edit = share.edit()
                        edit.putString("contentTxt", contentTxt)
                        edit.apply()
                        finish()
                    })
                    .setNegativeButton("放弃") {
                        val share = getSharedPreferences("dynamic_data", Context.MODE_PRIVATE)
                        val edit = share.edit()
                        edit.putString("contentTxt", "")
                        edit.apply()
                        finish()
                    }
                    .show()
                // The dialog's buttons call finish themselves, so the activity stays open while
                // the dialog is up.
                return false
            } else {
                finish()
            }
        }
        return false
    }
    /**
     * Non-null only between a successful startLocate and the next stopLocate.
     */
    private var locationService: LocationService? = null
    fun showToast(msg: String){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }
    /**
     * Receives fixes from the location service started in startLocate.
     */
    private val mListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        /**
         * 定位请求回调接口
         * @param location 定位结果
         */
        override fun onReceiveLocation(location: BDLocation) {
            val errorCode: Int = location.getLocType()
            // Any result type other than TypeServerError is accepted; a fix with an empty city
            // changes nothing on screen and locating continues.
            if (errorCode != BDLocation.TypeServerError) {
                province = location.getProvince() ?: ""
                city = location.getCity() ?: ""
                if (!TextUtils.isEmpty(city)) {
                    // The view updates go through runOnUiThread, so they run on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(Runnable {
                        toggle!!.setChecked(true)
                        tvCity!!.text = city
                    })
                    // Locating stops after the first fix that has a city, so a single lookup fills
                    // the label.
                    stopLocate()
                    isLocatePermissonClosed = true
                }
            } else {
                showToast(msg = "获取位置信息失败！")
            }
        }
        /**
         * 回调WIFI热点信息
         */
        override fun onConnectHotSpotMessage(s: String, i: Int) {
            super.onConnectHotSpotMessage(s, i)
        }
        // Shows a toast only for the listed pairs of result type and diagnostic code; other pairs
        // pass silently.
        override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
            when (locType) {
                BDLocation.TypeCriteriaException -> {
                    when (diagnosticType) {
                        4 -> {
                            showToast(msg = "定位失败，无法获取任何有效定位依据")
                        }
                        5 -> {
                            showToast(msg = "定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位")
                        }
                        6 -> {
                            showToast(msg = "定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试")
                        }
                        7 -> {
                            showToast(msg = "定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试")
                        }
                        9 -> {
                            showToast(msg = "定位失败，无法获取任何有效定位依据")
                        }
                    }
                }
                BDLocation.TypeOffLineLocationFail -> {
                    when (diagnosticType) {
                        3 -> {
                            showToast(msg = "定位失败，请您检查您的网络状态")
                        }
                    }
                }
                BDLocation.TypeNetWorkLocation -> {
                    when (diagnosticType) {
                        1 -> {
                            showToast(msg = "网络定位成功，没有开启GPS，建议打开GPS会更好")
                        }
                        2 -> {
                            showToast(msg = "网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好")
                        }
                    }
                }
                BDLocation.TypeServerError -> {
                    when (diagnosticType) {
                        8 -> {
                            showToast(msg = "定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限")
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches the listener before stopping and then drops the service; with no service it does
     * nothing, so onDestroy and the toggle can both call it.
     */
    private fun stopLocate() {
        // 停止定位
        if (locationService != null) {
            locationService!!.unregisterListener(mListener)
            locationService!!.stop()
            locationService = null
        }
    }
}

/*
 * Shows a paged four-column grid of items fetched from the network, and lets the user pick gallery
 * or camera images to upload with the session's passport cookies attached. onCreate reads the id
 * extra, sets up the toolbar and requests the first page. responseRequestSuccess merges each page
 * into the shared images list, builds the adapter on page 1 and toggles the empty view.
 * mImagesInGroupCall stays non-null while a page is in flight, which blocks a second request, and
 * it is cleared on success or failure. Menu items call selectImageAndUploadImage, and the
 * uploader's callbacks drive the progress dialog.
 */
package com.lanlenex.cnamecard.activities.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.util.Preconditions
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.SelectionAdapter
import com.lanlenex.cnamecard.holder.SelectionImageItemHolder
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.baseUI.activities.BaseActivity
import com.mf.baseUI.adapter.BaseListAdapter
import com.mf.data.SharedH5Data
import com.mf.features.FileUploader
import com.mf.protocol.ResponseBase
import com.mf.protocol.main.ImageItem
import com.mf.protocol.main.ImagesInGroupData

import okhttp3.HttpUrl

import retrofit2.Call
import retrofit2.Response

class VideoListActivity : BaseActivity<ResponseBase<*>>(), FileUploader.OnUploadResult {


    /**
     * Stays null until the first page's response arrives, so the menu and selection-count code
     * must handle a missing adapter.
     */
    internal var mAdapter: SelectionAdapter<SelectionImageItemHolder>? = null
    /**
     * This same list instance is handed to the adapter and refilled in place for each page.
     */
    var images: ArrayList<ImageItem> = ArrayList()
    var fileUploader: FileUploader = FileUploader()

    @BindView(R.id.image_groups)
    @JvmField
    var recyclerView: RecyclerView? = null

    @BindView(R.id.no_data_ll)
    @JvmField
    var emptyLayout: View? = null

    /**
     * Only read in hideProgressDialog, where a stored call keeps the dialog open after a
     * successful step.
     */
    var mDeleteImageGroupCall: Call<ResponseBase<Any>>? = null
    var mImagesInGroupCall: Call<ResponseBase<ImagesInGroupData>>? = null
    var mSetImageUrlCall: Call<ResponseBase<Any>>? = null

    var mNamecardId: String? = null


    val VIDEO_MAX_LENGTH = 20
    /**
     * Number of the last page requested; it is reset to 0 and pre-incremented, so a fresh load
     * asks for page 1.
     */
    var mImagePageNumber: Int = 0

    var mChannelSelectDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_videos_list)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        ButterKnife.bind(this)
        FileUploader.init(this)
        initView()

        mNamecardId = intent.getStringExtra(NAMECARDID)

        val toolbar = this.initToolbar(R.id.toolbar, R.id.toolbar_title, getString(R.string.video_list))

        toolbar.setNavigationIcon(R.mipmap.classify_back_icon)

        // With the id extra present the overflow icon is removed, otherwise the shrink drawable is
        // used.
        if (mNamecardId != null) {
            toolbar.overflowIcon = null
        } else
            toolbar.overflowIcon = getDrawable(R.drawable.more_shrink)


        mAdapter?.switchMode(1)
        requestVideos(false)
        invalidateOptionsMenu()


    }

    private fun initView() {

    }

    @SuppressLint("RestrictedApi")
    override fun uploadImageSuccess(filePaths: MutableList<String>?, serverUrsl: List<String>) {
        Log.d(TAG, "upload success:$serverUrsl filePaths:$filePaths")

        Preconditions.checkNotNull(serverUrsl)
        Preconditions.checkArgument(serverUrsl.size > 0)

    }

    override fun uploadImageFail(filePath: String) {
        Log.d(TAG, "upload fail:$filePath")
        hideProgressDialog(false)

    }

    /**
     * append false restarts at page 1, while true asks for the next page; after pages 1 and 2
     * loaded, requestVideos(true) requests page 3 with 20 items. The call is skipped while one is
     * pending.
     */
    private fun requestVideos(append: Boolean) {
        if (mImagesInGroupCall == null) {
            if (!append) {
                mImagePageNumber = 0
            }
            mImagesInGroupCall =
                netEngine.getImageGroupItems("getCustomizeGroupItemDetail", 1, "groupIdTODO", ++mImagePageNumber, VIDEO_MAX_LENGTH)

            enqueueNetRequest(mImagesInGroupCall)
        }
    }

    override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        // Compares by identity so that only the pending page request is handled here.
        if (mImagesInGroupCall == call) {
            this.mImagesInGroupCall = null
            val responseBase = response.body() as ResponseBase<ImagesInGroupData>
            // Page 1 replaces the list contents, and later pages add to it.
            if (this.mImagePageNumber == 1) {
                images.clear()
            }
            responseBase.data?.let {
                this.images.addAll(it.items)
            }

            // The adapter and grid layout are built only for page 1, and later pages reuse them.
            if (mImagePageNumber == 1) {
                this.mAdapter = SelectionAdapter(this, this.images, R.layout.image_item_layout,
                    object : BaseListAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            if (mAdapter != null && mAdapter!!.mode == 0) {
                                if (images.size > 0) {
                                    val selectedImages =
                                        images.map { it.fileUrl }.toTypedArray()

                                }

                            }
                        }
                    }, SelectionImageItemHolder::class.java)

                this.recyclerView!!.adapter = this.mAdapter
                this.recyclerView!!.layoutManager = GridLayoutManager(this, 4)
            }
            // The empty view is shown only when no items remain after merging.
            emptyLayout?.visibility = if (this.images.size > 0) View.GONE else View.VISIBLE

        }
    }


    /**
     * Appends the adapter's selection count to the string resource, for example "label(3)" when
     * three items are selected. With no adapter or no selection it returns the plain string.
     */
    fun appendNumberToCommandIfNotEmpty(resId: Int): String {
        val selectedItems: List<Int>? = mAdapter?.selectedItems
        val selectedNumber = selectedItems?.size
        var result: String = getString(resId)
        if (selectedNumber != null && selectedNumber > 0) {
            result += "($selectedNumber)"
        }
        return result
    }

    /**
     * While a delete call is stored, a successful hide is ignored so the dialog stays up.
     */
    override fun hideProgressDialog(isSuccess: Boolean) {
        if (mDeleteImageGroupCall != null && isSuccess) {
            return
        }
        super.hideProgressDialog(isSuccess)
    }

    /**
     * Only clears the in-flight guard so that a later requestVideos can run again. No UI changes.
     */
    override fun responseRequestFail(call: Call<ResponseBase<*>>?, error: Int, err: String?) {
        if (mImagesInGroupCall == call) {
            mImagesInGroupCall = null
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // setOptionalIconsVisible exists only on MenuBuilder, so icons in the overflow menu show
        // only when the menu is that type.
        if (menu is MenuBuilder)
            menu.setOptionalIconsVisible(true)
        menuInflater.inflate(R.menu.menu_images_in_group, menu)
        return true
    }

    /**
     * Rebuilt on every invalidateOptionsMenu. The condition reduces to "an adapter exists and its
     * mode is not 0", which selects the single-item menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        if (mAdapter != null && (mAdapter == null || mAdapter!!.mode != 0)) {
            menuInflater.inflate(R.menu.menu_one_tiem_group, menu)
        } else {
            menuInflater.inflate(R.menu.menu_images_in_group, menu)
        }
        val result = super.onPrepareOptionsMenu(menu)

        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Both items share one handler, and the camera flag is true only for take_photo.
            R.id.select_from_gallery, R.id.take_photo -> {
                selectImageAndUploadImage(R.id.take_photo == item.itemId)
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    /**
     * Cookies are set on the uploader before the picker opens, so the upload requests carry the
     * current session.
     */
    fun selectImageAndUploadImage(fromCamera: Boolean) {
        setUploadCookies(fileUploader)
        FileUploader.init(this)
        fileUploader.callPhotoAlbumAction(
            2,
            com.mf.BuildConfig.API_VENDOR_URL + "/api/v2/fileApi",
            9,
            this,
            this,
            true,
            fromCamera,
            false
        )

    }

    override fun uploadImageStart() {
        showProgressDialog(getString(R.string.loading))
    }

    companion object {


        private var TAG = "VideoListActivity"

        val NAMECARDID = "autoId"
        val SINGLECHOICE = "single_choice"

        /**
         * Joins the entries with ";" and yields an empty string when no cookie list is available.
         */
        public val cookie: String
            get() = cookieList?.joinToString(";") ?: ""

        // passport_ cookies only, as pname/pkey pairs
        public val cookieList: MutableList<String>?
            get() {
                // Loads the jar's cookies for the vendor base URL and keeps only names containing
                // "passport_". passport_CliendPassportName becomes pname, and
                // passport_CliendPassportKey becomes pkey. For example,
                // passport_CliendPassportKey=abc yields "pkey=abc", and any other passport_ cookie
                // yields "=value".
                val h5Data = SharedH5Data.instance()
                val cookieList = h5Data.cookieJar?.loadForRequest(HttpUrl.parse(com.mf.BuildConfig.API_VENDOR_URL))
                Log.d(TAG, "cookie number:" + cookieList?.size)
                Log.d(
                    TAG, "cookie:${cookieList?.map { it.name() }} filtered:" +
                            cookieList?.filter { it.name().contains("passport_") }?.map { it.name() })
                return cookieList?.filter { it.name().contains("passport_") }?.map { "${if (it.name() == "passport_CliendPassportName") "pname" else if (it.name() == "passport_CliendPassportKey") "pkey" else ""}=${it.value()}" }?.toMutableList()
            }

        /**
         * Each read of cookieList builds a new list, so appending pid changes only the uploader's
         * copy. When the jar gives nothing, the cookies are null and no pid is added.
         */
        fun setUploadCookies(fileUploader: FileUploader) {
            fileUploader.cookies = cookieList
            fileUploader.cookies?.add("pid=${SharedH5Data.instance().pid}")
        }
    }
}

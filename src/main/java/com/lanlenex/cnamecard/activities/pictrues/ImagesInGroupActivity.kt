/*
 * Shows the images of one group in a four-column grid, loaded 20 per page, and lets the user
 * delete them, move them to another group or upload new ones. When started with a name-card id, it
 * instead lets the user pick images and passes their relative URLs on to HypermediaDetail. Each
 * network operation has its own Call field, which is non-null while that request is in flight and
 * blocks a second one. The two response callbacks match the returned call against these fields and
 * clear it; after a delete, move or add they also adjust mCurrentGroup.itemSize and reload from
 * page one. Selection state is kept in selectModeReason together with the adapter mode, and the
 * options menu is rebuilt from the adapter mode each time it is invalidated.
 */
package com.lanlenex.cnamecard.activities.pictrues

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v4.util.Preconditions
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.SelectionAdapter
import com.lanlenex.cnamecard.holder.SelectionImageItemHolder
import com.lanlenex.cnamecard.hypermedia.HypermediaDetail
import com.lanlenex.cnamecard.utils.ListActivityUtils
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.view.BottomMenuDialog
import com.lanlenex.cnamecard.view.RecyclerItemClickListener
import com.mf.baseUI.activities.BaseActivity
import com.mf.baseUI.adapter.BaseListAdapter
import com.mf.baseUI.dialog.AppDialog
import com.mf.data.SharedH5Data
import com.mf.features.FileUploader
import com.mf.protocol.ResponseBase
import com.mf.protocol.main.GroupItem
import com.mf.protocol.main.ImageItem
import com.mf.protocol.main.ImagesInGroupData
import com.mf.utils.LogUtils

import kotlin.jvm.JvmField

import okhttp3.HttpUrl

import retrofit2.Call
import retrofit2.Response

class ImagesInGroupActivity : BaseActivity<ResponseBase<*>>(), FileUploader.OnUploadResult {
    /**
     * The upload progress dialog stays open through the follow-up add request, because
     * hideProgressDialog returns early on success while mSetImageUrlCall is pending.
     */
    override fun uploadImageStart() {
        showProgressDialog(getString(R.string.loading))
    }

    /**
     * Read from the intent; in picking mode it selects adapter mode 1 when true and mode 2 when
     * false.
     */
    var mSingleChoice: Boolean = false
    var mCurrentGroup: GroupItem? = null
    /**
     * Non-null while a page request is in flight; requestImagesInGroup does nothing until a
     * response callback clears it.
     */
    var mImagesInGroupCall: Call<ResponseBase<ImagesInGroupData>>? = null
    var mMoveImagesCall: Call<ResponseBase<Any>>? = null
    var mDeleteImageGroupCall: Call<ResponseBase<Any>>? = null
    var mSetImageUrlCall: Call<ResponseBase<Any>>?=null
    /**
     * Number of URLs in the pending add request; on success it is added to itemSize and then reset
     * to 0.
     */
    private var mAddedImageCount: Int = 0
    /**
     * 1-based number of the last requested page. It is reset to 0 and then pre-incremented, so a
     * fresh load asks for page 1, and a page-1 response clears the list and rebuilds the adapter.
     */
    var mImagePageNumber: Int = 0
    /**
     * Page size passed to every group-items request.
     */
    val IMAGE_MAX_LENGTH = 20
    companion object {
        private var TAG = "MyNameCardsActivity"
        val KEY_GROUP = "imageGroup"
        val KEY_GROUPS = "imageGroups"
        val NAMECARDID = "autoId"
        val SINGLECHOICE = "single_choice"
        /**
         * Starts the activity without a name-card id, which leaves mNamecardId null and opens the
         * normal management mode.
         */
        fun start(c: Context, group: GroupItem, groups: ArrayList<GroupItem>) {
            val intent = Intent(c, ImagesInGroupActivity::class.java)
            intent.putExtra(KEY_GROUP, group)
            intent.putParcelableArrayListExtra(KEY_GROUPS, groups)
            c.startActivity(intent)
        }

        /**
         * Starts the activity in picking mode: a non-null autoId hides the overflow menu and
         * enters selection as soon as the first page arrives.
         */
        fun start(c: Context, group: GroupItem, groups: ArrayList<GroupItem>, autoId : String ,single_choice : Boolean){
            val intent = Intent(c, ImagesInGroupActivity::class.java)
            intent.putExtra(KEY_GROUP, group)
            intent.putExtra(NAMECARDID, autoId)
            intent.putExtra(SINGLECHOICE, single_choice)
            intent.putParcelableArrayListExtra(KEY_GROUPS, groups)
            c.startActivity(intent)
        }
        /**
         * Joins the renamed cookies with ";". It returns an empty string when there is no cookie
         * jar or no matching cookie.
         */
        fun getCookie(): String {
            val cookie = getCookieList()
            if (cookie != null) {
                return cookie.joinToString(";")
            }
            return ""
        }

        /**
         * Loads the cookies stored for API_CARDAPP_URL from the shared cookie jar and keeps only
         * those whose name contains "passport_". It returns null when the jar is null.
         */
        fun getCookieList() : MutableList<String>? {
            val shared = SharedH5Data.instance()
            val cookie = shared.cookieJar?.loadForRequest(HttpUrl.parse(com.mf.BuildConfig.API_CARDAPP_URL))
            Log.d(TAG, "cookie number:${cookie?.size}")
            Log.d(TAG, "cookie names:${cookie?.map { it.name() }}")

            // Passport cookies renamed to pname/pkey
            return cookie?.filter { it.name().contains("passport_") }?.
                    map {
                        (if (it.name() == "passport_CliendPassportName") {
                            "pname"
                        } else if (it.name() == "passport_CliendPassportKey") {
                            "pkey"
                        } else {
                            ""
                        }) + "=" + it.value()
                    }?.toMutableList()
        }

        /**
         * Hands the passport cookies to the uploader, then appends "pid=<shared pid>" to the
         * uploader's own cookie list. The pid is added only when that list is non-null.
         */
        fun setUploadCookies(fileUploader : FileUploader) {
            val cookie = getCookieList()
            fileUploader.setCookies(cookie)
            val cookies = fileUploader.cookies
            cookies?.let {
               val shared = SharedH5Data.instance()
                it.add("pid=${shared.pid}")
            }
        }
    }

    /**
     * Number of images in the pending delete or move. It is subtracted from itemSize on success
     * and reset to 0 on either outcome.
     */
    var selectedItemCount: Int = 0

    var mImagesInGroupData: List<ImageItem> = ArrayList()
    /**
     * Backing list shared with the adapter. Page-1 responses clear it and later pages append to
     * it, so selected adapter positions index straight into it.
     */
    var images: ArrayList<ImageItem> = ArrayList<ImageItem>()
    internal var mAdapter: SelectionAdapter<SelectionImageItemHolder>? = null
    var mChannelSelectDialog: BottomSheetDialog? = null
    @BindView(R.id.selected_command)
    @JvmField
    internal var mSelectedCommand: TextView? = null
    var fileUploader = FileUploader()
    var mImageGroups: List<GroupItem>? = null
    /**
     * Records which action the selected_command bar will run once the user has picked images.
     */
    enum class SELECT_MODE_REASON{
        SELECT_REASON_NULL,
        SELECT_REASON_DELETE,
        SELECT_REASON_MOVE_TO
    }
    var selectModeReason = SELECT_MODE_REASON.SELECT_REASON_NULL

    @Suppress("unused")
    @BindView(R.id.no_data_ll)
    @JvmField
    internal var emptyLayout : View? = null

    @BindView(R.id.image_groups)
    @JvmField
    internal var recyclerView: RecyclerView? = null
    var mNamecardId : String? = null

    /**
     * ButterKnife must bind before initView, because initView uses the bound recyclerView;
     * initView does not read the intent extras, so it may run before them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images_in_group)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        ButterKnife.bind(this)
        FileUploader.init(this)
        this.initView()
        mCurrentGroup = intent.getParcelableExtra(KEY_GROUP)
        mImageGroups = intent.getParcelableArrayListExtra(KEY_GROUPS)
        mNamecardId = intent.getStringExtra(NAMECARDID)

        mSingleChoice = intent.getBooleanExtra(SINGLECHOICE, false)

        // The bar confirms and deletes in delete mode. In move mode it either opens the group
        // chooser (management) or forwards the chosen URLs and closes (picking).
        mSelectedCommand?.setOnClickListener {
            if (selectModeReason == SELECT_MODE_REASON.SELECT_REASON_DELETE) {
                showDialog(object : AppDialog.IDialogCallBack{
                    override fun onConfirm() {
                        onCommandDelete()
                        cancelSelectMode()
                    }

                    override fun onCancel() {
                        cancelSelectMode()
                    }
                }, -1, String.format(this.getString(R.string.are_you_sure_to_delete_images), mAdapter?.selectedItems?.size))
                return@setOnClickListener
            } else if(selectModeReason == SELECT_MODE_REASON.SELECT_REASON_MOVE_TO) {
                val itemurlArray = arrayListOf<String>()
                // Returns before the cancelSelectMode call at the end, so the selection stays
                // visible while the group dialog is open; requestMoveImages leaves select mode
                // once a group is chosen.
                if (mNamecardId == null){
                    onCommandMove()
                    return@setOnClickListener
                }
                val selectedList = mAdapter?.selectedItems
                if (selectedList != null){
                    for (i in selectedList) {
                        LogUtils.d(ImagesInGroupActivity.TAG, images[i].fileUrl + "test:" + i)
                        // Strips the API base so only a relative path is passed on; for example,
                        // "<base>/x.jpg" becomes "/x.jpg".
                        itemurlArray.add(images[i].fileUrl.replace(com.mf.BuildConfig.API_CARDAPP_URL,"",false))
                    }
                    startActivity(
                            Intent(this, HypermediaDetail::class.java).
                                    putStringArrayListExtra("picUrl",itemurlArray)
                    )
                }
                // The activity closes after forwarding, and also when the adapter has no selection
                // list.
                finish()
            }
            cancelSelectMode()
        }

        // In picking mode the overflow icon is removed, so only the normal mode exposes the
        // options menu.
        initToolbar(R.id.toolbar, R.id.toolbar_title, mCurrentGroup?.groupName).let {
            it.setNavigationIcon(R.mipmap.classify_back_icon)

            if (mNamecardId != null) {
                it.overflowIcon = null
            } else {
                it.overflowIcon = getDrawable(R.drawable.more_shrink)
            }


            mAdapter?.switchMode(1)
            // Loads page 1; the adapter itself is created when that response arrives.
            this.requestImagesInGroup(false)
            this.invalidateOptionsMenu()
        }
    }

    /**
     * Leaves selection: hides the command bar, clears the reason, puts the adapter back in mode 0
     * and rebuilds the menu.
     */
    fun cancelSelectMode() {
        mSelectedCommand?.visibility = View.GONE
        this.selectModeReason = SELECT_MODE_REASON.SELECT_REASON_NULL
        mAdapter?.switchMode(0)
        invalidateOptionsMenu()
    }

    @SuppressLint("RestrictedApi")
    override fun uploadImageSuccess(filePaths: MutableList<String>?, serverUrls: List<String>) {
        Log.d(TAG, "upload success:${serverUrls} filePaths:${filePaths}")
        Preconditions.checkNotNull(serverUrls)
        Preconditions.checkArgument(serverUrls.size > 0)
        recyclerView?.post(Runnable
        {
            requestSetImageUrlInGroup(serverUrls)
        })

    }

    /**
     * Closes the dialog opened in uploadImageStart.
     */
    override fun uploadImageFail(filePath: String) {
        Log.d(TAG, "upload fail:${filePath}")
        hideProgressDialog(false)
    }

    private fun initView() {
        recyclerView?.let {
            // Short taps are handled by the adapter's own listener. A long press opens a context
            // menu, and choosing any item in it deletes only the pressed image.
            it.addOnItemTouchListener(RecyclerItemClickListener(this , it, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                }

                override fun onItemLongClick(view: View, position: Int) {
                    showPopupMenu(view, R.menu.menu_image_group_context_cao, object : PopupMenu.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                           // Guards against a missing adapter or list before casting the pressed
                           // entry.
                           if (mAdapter != null && mAdapter?.dataList != null && mAdapter?.dataList!![position] != null) {
                               val item = mAdapter?.dataList!![position] as ImageItem
                               requestDeleteImages(item.autoID.toString(), 1)
                           }
                           return true
                        }
                    }, null)
                }
            }))
        }
    }

    /**
     * Sends the uploaded URLs as one comma-separated list. If an add is already pending, these
     * URLs are not sent.
     */
    private fun requestSetImageUrlInGroup(urls : List<String>) {
        if (mSetImageUrlCall == null) {
            mAddedImageCount = urls.size
            mSetImageUrlCall =  this.netEngine.createImageItem("addCustomizeGroupItem", 1, mCurrentGroup?.groupID.toString(), urls.joinToString(","))
            this.enqueueNetRequest(mSetImageUrlCall)
        }
    }

    /**
     * For example, isAppend false resets the page to 0 and requests page 1; an append right after
     * page 1 requests page 2. A call made while a request is in flight changes nothing, including
     * the reset.
     */
    private fun requestImagesInGroup(isAppend: Boolean) {
        if (mImagesInGroupCall == null) {
            if (!isAppend) {
                mImagePageNumber = 0;
            }
            mImagesInGroupCall = this.netEngine.getImageGroupItems("getCustomizeGroupItemDetail", 1, mCurrentGroup?.groupID.toString(), ++mImagePageNumber, IMAGE_MAX_LENGTH)
            this.enqueueNetRequest(mImagesInGroupCall)
        }
    }

    /**
     * autoIds is a comma-separated id list and count is the number subtracted from itemSize on
     * success. Select mode is left right away, without waiting for the response.
     */
    internal fun requestDeleteImages(autoIds: String,count : Int) {
        if (mDeleteImageGroupCall == null) {
            selectedItemCount = count
            mDeleteImageGroupCall = this.netEngine.deleteImages("deleteCustomizeGroupDetail", 1, autoIds)
            this.enqueueNetRequest(mDeleteImageGroupCall)
            mAdapter?.switchMode(0)
            cancelSelectMode()
        }
    }

    /**
     * Works like requestDeleteImages but sends the target group id; on success the moved images
     * drop out of this group's count.
     */
    private fun requestMoveImages(autoIds : String, groupId : String,count: Int) {
        if (mMoveImagesCall == null) {
            selectedItemCount = count
            mMoveImagesCall = this.netEngine.moveImages("MoveCustomizeGroup", 1, autoIds, groupId)
            this.enqueueNetRequest(mMoveImagesCall)
            mAdapter?.switchMode(0)
            cancelSelectMode()
        }
    }
    /**
     * Responses are matched by Call identity, so one callback serves every request type.
     */
    override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        if (this.mImagesInGroupCall == call) {
            mImagesInGroupCall = null
            val imagesInGroup = response.body() as ResponseBase<ImagesInGroupData>
            // A page-1 response replaces the list instead of appending to it.
            if (mImagePageNumber == 1)
                images.clear()
            imagesInGroup.data?.let {
                images.addAll(it.items)
            }
            if (mImagePageNumber == 1) {
                // The adapter is rebuilt and reattached on every page-1 response, which means
                // after each reload. A tap opens ImageActivity with all loaded URLs and the tapped
                // index, but only in mode 0.
                mAdapter = SelectionAdapter(this, images, R.layout.image_item_layout, BaseListAdapter.OnItemClickListener{ view, i ->
                    if (mAdapter?.mode == 0 && images.size > 0){
                        startActivity(Intent(this, ImageActivity::class.java).putExtra("images", images.map { it.fileUrl }.toTypedArray()).putExtra("index", i))
                    }
                }, SelectionImageItemHolder::class.java)
                // Picking mode enters selection as soon as data arrives, always with reason
                // MOVE_TO: mode 1 for single choice, otherwise mode 2.
                if (mNamecardId != null) {
                    if (mSingleChoice)
                    {
                        mAdapter?.switchMode(1)
                        this.selectModeReason = SELECT_MODE_REASON.SELECT_REASON_MOVE_TO
                    } else {
                        mAdapter?.switchMode(2)
                        this.selectModeReason = SELECT_MODE_REASON.SELECT_REASON_MOVE_TO
                    }
                }
                // More pages exist while the server count exceeds the loaded count; for example,
                // with itemSize 45 there are 20 loaded after page 1, so more exist, and 45 after
                // page 3, so none do.
                ListActivityUtils.setUpPullRefreshAndLoadMore(mCurrentGroup!!.itemSize > images.size,false, mAdapter!!, recyclerView!!, null,
                        createLoadMoreListener(mAdapter, object : BaseActivity.OnRequestNextPage{

                            override fun reuqestNextPage(): Boolean {
                                requestImagesInGroup(true)
                                return true
                            }
                        }))
                if (mAdapter != null)
                    // Each check change refreshes the command bar: its label carries the selection
                    // count, except in picking mode, where it shows the finished text.
                    mAdapter!!.setCheckListener {
                        position, check ->
                        if (selectModeReason == SELECT_MODE_REASON.SELECT_REASON_DELETE)
                        {
                            mSelectedCommand?.setBackgroundColor(ContextCompat.getColor(this, R.color.common_text_color_blue))
                            mSelectedCommand?.text = appendNumberToCommandIfNotEmpty(R.string.delete)
                            mSelectedCommand?.visibility = View.VISIBLE
                        } else if (selectModeReason == SELECT_MODE_REASON.SELECT_REASON_MOVE_TO) {
                            mSelectedCommand?.setBackgroundColor(ContextCompat.getColor(this, R.color.common_text_color_blue))
                            if (mNamecardId != null) {
                                mSelectedCommand?.setText(R.string.finished)
                            }else{
                                mSelectedCommand?.text = appendNumberToCommandIfNotEmpty(R.string.move)
                            }

                            mSelectedCommand?.visibility = View.VISIBLE
                        }
                        true
                    }
                recyclerView!!.adapter = mAdapter
                recyclerView!!.layoutManager = GridLayoutManager(this, 4)
            }

            // The empty layout shows only when the list is empty after this page.
            this.emptyLayout?.visibility = if (images.size <= 0) View.VISIBLE else View.GONE
            // The load-more footer gets status 0 while more items remain and 2 once everything is
            // loaded.
            this.mAdapter?.changeMoreStatus(if(mCurrentGroup!!.itemSize > images.size) 0 else 2)
        }
        // Keeps the local count in step without refetching it; for example, itemSize 30 with 3
        // deleted becomes 27, and the list then reloads from page 1.
        if (call == mDeleteImageGroupCall) {
            Toast.makeText(applicationContext, getString(R.string.delete_image_success), Toast.LENGTH_SHORT).show()
            mDeleteImageGroupCall = null
            val groupItem = mCurrentGroup!!
            groupItem.itemSize = groupItem.itemSize - selectedItemCount
            selectedItemCount = 0
            requestImagesInGroup(false)
        }

        // Adds the uploaded count, so 18 plus 4 added becomes 22, then reloads so the new images
        // appear.
        if (mSetImageUrlCall == call) {
            mSetImageUrlCall = null
            val addedGroupItem = mCurrentGroup!!
            addedGroupItem.itemSize = addedGroupItem.itemSize + mAddedImageCount
            mAddedImageCount = 0
            requestImagesInGroup(false)
        }

        // Moved images leave this group, so they are subtracted the same way as deletions.
        if (mMoveImagesCall == call) {
            mMoveImagesCall = null
            val groupItem = mCurrentGroup!!
            groupItem.itemSize = groupItem.itemSize - selectedItemCount
            selectedItemCount = 0
            requestImagesInGroup(false)
        }
    }

    /**
     * With three items selected, the label becomes "label(3)"; with none selected, or no adapter,
     * it is returned unchanged.
     */
    fun appendNumberToCommandIfNotEmpty(resId: Int) : String{
            val selectedItems = mAdapter?.selectedItems
            val selectedItemCount = selectedItems?.size
            var selectedCommandStr = this.getString(resId)
            if (selectedItemCount != null && selectedItemCount > 0) {
                selectedCommandStr += "(" + selectedItemCount + ")"
            }
            return selectedCommandStr
    }

    /**
     * Keeps the dialog open on success while an add or delete is still pending, so it spans the
     * whole chain until the final response.
     */
    override fun hideProgressDialog(isSuccess: Boolean) {
        if (mSetImageUrlCall != null && isSuccess)
            return
        if (mDeleteImageGroupCall != null && isSuccess)
            return
        super.hideProgressDialog(isSuccess)
    }

    /**
     * Clears the matching Call so the action can be retried; delete and move also drop their
     * pending count, so itemSize stays unchanged.
     */
    override fun responseRequestFail(call: Call<ResponseBase<*>>?, error: Int, err: String?) {
        if (this.mImagesInGroupCall == call)
            this.mImagesInGroupCall = null
        if (call == mDeleteImageGroupCall) {
            mDeleteImageGroupCall = null
            selectedItemCount = 0
        }

        if (mSetImageUrlCall == call) {
            mSetImageUrlCall = null
        }

        if (mMoveImagesCall == call) {
            mMoveImagesCall = null
            selectedItemCount = 0
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        menuInflater.inflate(R.menu.menu_images_in_group, menu)
        return true
    }
    /**
     * Clears and re-inflates the menu on every invalidation: the selection menu for any mode other
     * than 0, otherwise the normal menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean
    {
        menu?.clear()
        if (this.mAdapter != null && this.mAdapter?.mode != 0)
        {
            menuInflater.inflate(R.menu.menu_one_tiem_group, menu)
        }
        else{
            menuInflater.inflate(R.menu.menu_images_in_group, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }
    /**
     * Delete and move-to enter mode 2 with the matching reason, but only when no selection reason
     * is active yet; the camera and gallery items start an upload.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.cancel -> {
                cancelSelectMode()
                return false
            }
            R.id.delete, R.id.move_to -> {
                if (selectModeReason != SELECT_MODE_REASON.SELECT_REASON_NULL) {
                    return true
                }
                selectModeReason = if (item.itemId == R.id.delete) SELECT_MODE_REASON.SELECT_REASON_DELETE else SELECT_MODE_REASON.SELECT_REASON_MOVE_TO
                mAdapter?.switchMode(2)
                this.invalidateOptionsMenu()
            }
            R.id.take_photo,R.id.select_from_gallery -> {
                selectImageAndUploadImage(R.id.take_photo == item.itemId)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return false
    }

    /**
     * Cookies are refreshed before every pick, so the upload carries the current passport cookies
     * and pid; results come back through this activity's OnUploadResult callbacks.
     */
    fun selectImageAndUploadImage(fromCamera : Boolean){
        ImagesInGroupActivity.setUploadCookies(fileUploader)
        FileUploader.init(this)
        fileUploader.callPhotoAlbumAction(2, com.mf.BuildConfig.API_CARDAPP_URL + "/api/v2/fileApi", 9, this, this, true, fromCamera,false)
    }

    /**
     * Maps selected positions to image autoIDs; for example, positions [0, 4] become "id0,id4"
     * with a count of 2.
     */
    internal fun onCommandDelete() {
        val selectedItems = mAdapter?.selectedItems

        if (selectedItems != null && selectedItems.size > 0) {
            val autoIds = selectedItems.map {
                mAdapter?.dataList?.get(it)?.let {
                    (it as ImageItem).autoID
                }
            }
            requestDeleteImages(autoIds.joinToString(","), autoIds.size)
        }
    }

    /**
     * Collects the ids before showing the dialog. Group names are listed in mImageGroups order, so
     * the tapped position indexes straight back to the target group.
     */
    internal fun onCommandMove() {
        val selectedItems = mAdapter?.selectedItems
        if (selectedItems != null && selectedItems.size > 0) {
            val imageIds = selectedItems.map {
                mAdapter?.dataList?.get(it)?.let {
                    (it as ImageItem).autoID
                }
            }
            val tmpDestGroups = mImageGroups?.map { it -> it.groupName }
            tmpDestGroups?.let {
                val dialog = BottomMenuDialog(this, it, getString(R.string.move_to_title))
                dialog.setOnItemClickListener(
                        object : BottomMenuDialog.OnItemClickListener {
                            override fun onItemClick(position: Int, item: String) {
                                requestMoveImages(imageIds.joinToString(","), mImageGroups?.get(position)?.groupID.toString(), imageIds.size)
                                dialog.dismiss()
                            }
                        })
                // The dialog cannot be cancelled by back or outside taps; only its own cancel
                // action or a group choice closes it.
                dialog.show()
                dialog.setCancelListener { dialog.dismiss() }
                dialog.setCancelable(false);
            }
        }
    }
}

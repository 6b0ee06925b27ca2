/*
 * Shows the user's image groups in a two-column grid and lets the user open, create, rename or
 * delete them. The list is fetched again each time the activity starts. Each request is kept in
 * its own Call field, which also stops a second copy of that request from being sent. The two
 * response callbacks match the returned call against those fields and clear the matching one;
 * after a create, rename or delete succeeds they reload the list. Menu items set mCurrentMode and
 * the adapter's mode, and a tap on a grid cell then either opens the group or, in rename or delete
 * mode, prompts for that action.
 */
package com.lanlenex.cnamecard.activities.pictrues

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.SelectionAdapter
import com.lanlenex.cnamecard.holder.SelectionImageGroupItemHolder
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.view.CommonSmsDialog
import com.lanlenex.cnamecard.view.RecyclerItemClickListener
import com.mf.baseUI.activities.BaseActivity
import com.mf.baseUI.dialog.AppDialog
import com.mf.protocol.ResponseBase
import com.mf.protocol.main.GroupItem

import kotlin.jvm.JvmField

import retrofit2.Call
import retrofit2.Response

class ImageGroupsActivity : BaseActivity<ResponseBase<*>>() {
    /**
     * Built only when the group list arrives and replaced by a new adapter on every reload;
     * internal so ImageGroupsMenuItemClickListener can read its data.
     */
    internal var mAdapter: SelectionAdapter<SelectionImageGroupItemHolder>? = null

    @JvmField
    @BindView(R.id.image_groups)
    var recyclerView: RecyclerView? = null
    var mToolbar: Toolbar? = null
    var mChannelSelectDialog: BottomSheetDialog? = null

    /**
     * Each call field is non-null only while its request is pending; the matching request method
     * does nothing while it is set, and the response callbacks reset it to null.
     */
    var mImageGroupsCall: Call<ResponseBase<List<GroupItem>>>? = null
    var mDeleteImageGroupCall: Call<ResponseBase<Any>>? = null
    var mCreateImageGroupCall: Call<ResponseBase<Any>>? = null
    var mRenameImageGroupCall: Call<ResponseBase<Any>>? = null
    var mGroups: List<GroupItem>? = null
    /**
     * Taken from the "autoId" extra; when present, the overflow menu icon is removed and tapping a
     * group opens it with this id and closes this screen.
     */
    var namecardId: String? = null
    var singleChoice: Boolean = false

    // 0 = normal, 1 = rename, 2 = delete
    var mCurrentMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_groups)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        ButterKnife.bind(this)
        // getStringExtra gives null when the extra is absent, which selects the plain browsing
        // flow.
        namecardId = intent.getStringExtra("autoId")
        singleChoice = intent.getBooleanExtra("single_choice", false)
        initView()
        this.mToolbar = initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.main_gallery)
        mToolbar?.setNavigationIcon(R.mipmap.classify_back_icon)
        if (namecardId != null) {
            mToolbar?.setOverflowIcon(null)
        } else {
            mToolbar?.overflowIcon = getDrawable(R.drawable.more_shrink)
        }
        mAdapter?.switchMode(0)
    }

    override fun onStart() {
        super.onStart()
        // Requesting here rather than in onCreate reloads the list whenever the activity comes
        // back to the front, such as on return from ImagesInGroupActivity.
        requestGroups()
    }

    private fun initView() {
        recyclerView?.addOnItemTouchListener(RecyclerItemClickListener(this, recyclerView, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemLongClick(view: View, position: Int) {}

            override fun onItemClick(view: View, position: Int) {
                // In single-selection mode a tap is handled only as a rename or delete pick and
                // never opens the group.
                if (mAdapter != null && mAdapter!!.isSingleMode) {
                    if (mCurrentMode == 2 || mCurrentMode == 1) {
                        // Ignores the tap when the position has no data or the adapter already
                        // holds a single checked item (index 0 or above).
                        if (mAdapter == null || mAdapter!!.dataList == null || mAdapter!!.dataList[position] == null || mAdapter!!.sigleCheckedItem != null && mAdapter!!.sigleCheckedItem!! >= 0) {
                            return
                        }
                        val item = if (mAdapter == null) null else mAdapter!!.dataList[position] as GroupItem
                        // Only groups whose default field equals 0 can be renamed or deleted; taps
                        // on any other group in these modes do nothing.
                        if (item != null && item.default != null && item.default == 0L) {
                            if (mCurrentMode == 2) {
                                // On confirm, selection mode ends, the menu is rebuilt and the
                                // delete is sent; on cancel, the selection is cleared but delete
                                // mode stays active.
                                showDialog(object : AppDialog.IDialogCallBack {
                                    /**
                                     * 点击确定按钮的回调
                                     */
                                    override fun onConfirm() {
                                        mAdapter?.switchMode(0)
                                        invalidateOptionsMenu()
                                        requestDeleteGroup(item.groupID.toString())
                                    }

                                    /**
                                     * 取消按钮的回调
                                     */
                                    override fun onCancel() {
                                        mAdapter?.unSelectAll()
                                    }

                                }, -1, getString(R.string.delete_image_group_confirm_question))
                            } else {
                                createInputDialogAndShow(false, item.groupID.toString())
                            }
                        }
                    }
                    return
                }
                // Normal mode: a tap on a cell with no data is ignored.
                if (mAdapter == null || mAdapter!!.dataList == null || mAdapter == null || mAdapter!!.dataList[position] == null)
                    return
                val item = if (mAdapter == null) null else mAdapter!!.dataList[position] as GroupItem
                if (item != null) {
                    // A copy of the loaded groups goes to the next screen; it is empty if the list
                    // has not arrived yet.
                    val groupItems = ArrayList<GroupItem>()
                    if (mGroups != null) {
                        for (ii in mGroups!!) {
                            groupItems.add(ii)
                        }
                    }
                    // When a card id is present, the group opens with that id and the
                    // single_choice flag, and this activity finishes, so Back skips this screen.
                    if (namecardId != null) {
                        ImagesInGroupActivity.start(this@ImageGroupsActivity, item, groupItems, namecardId!!, singleChoice)
                        finish()
                    } else ImagesInGroupActivity.start(this@ImageGroupsActivity, item, groupItems)
                }
            }
        }))
    }

    private fun requestGroups() {
        // A list request that is still pending blocks a new one, so repeated onStart calls do not
        // stack requests.
        if (this.mImageGroupsCall == null) {
            mImageGroupsCall = netEngine.getGroupList("getCustomizeGroupDetail", 1)
            enqueueNetRequest(mImageGroupsCall)
        }
    }

    private fun requestCreateGroups(gName: String) {
        if (this.mCreateImageGroupCall == null) {
            mCreateImageGroupCall = netEngine.createGroupList("addCustomizeGroup", 1, gName)
            enqueueNetRequest(mCreateImageGroupCall)
        }
    }

    internal fun requestDeleteGroup(gId: String) {
        if (this.mDeleteImageGroupCall == null) {
            mDeleteImageGroupCall = netEngine.deleteGroupList("deleteCustomizeGroup", 1, gId)
            enqueueNetRequest(mDeleteImageGroupCall)
        }
    }

    private fun requestRenameGroup(gId: String, newName: String) {
        if (this.mRenameImageGroupCall == null) {
            mRenameImageGroupCall = netEngine.renameGroupNameList("editCustomizeGroup", 1, gId, newName)
            enqueueNetRequest(mRenameImageGroupCall)
        }
    }

    /**
     * Each branch clears its call field before any further work, so the requestGroups() that
     * follows a create, rename or delete is not blocked by a stale field.
     */
    public override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        if (mImageGroupsCall == call) {
            mImageGroupsCall = null
            val groupsResponse = response.body() as ResponseBase<List<GroupItem>>
            mGroups = groupsResponse.data as List<GroupItem>
            // A fresh adapter replaces the old one on every list load, so the grid is rebuilt from
            // the server data each time.
            mAdapter = SelectionAdapter<SelectionImageGroupItemHolder>(this@ImageGroupsActivity, groupsResponse.data, R.layout.group_item_layout, null, SelectionImageGroupItemHolder::class.java)
            recyclerView!!.adapter = mAdapter
            recyclerView!!.layoutManager = GridLayoutManager(this@ImageGroupsActivity, 2)
        }
        if (call == mDeleteImageGroupCall) {
            mDeleteImageGroupCall = null
            Toast.makeText(this, getString(R.string.delete_image_group_success), Toast.LENGTH_SHORT).show()
            requestGroups()
        }
        if (call == mCreateImageGroupCall) {
            mCreateImageGroupCall = null
            requestGroups()
        }
        if (mRenameImageGroupCall == call) {
            mRenameImageGroupCall = null
            requestGroups()
        }
    }

    /**
     * Clearing the field allows a retry. Only delete and rename failures show a message, and only
     * when error is 0 and err is non-empty; list and create failures are silent.
     */
    public override fun responseRequestFail(call: Call<ResponseBase<*>>?, error: Int, err: String?) {
        if (mImageGroupsCall == call) {
            mImageGroupsCall = null
        }
        if (call == mDeleteImageGroupCall) {
            mDeleteImageGroupCall = null
            if (error == 0 && !TextUtils.isEmpty(err))
                toast(err)
        }
        if (call == mCreateImageGroupCall) {
            mCreateImageGroupCall = null
        }
        if (mRenameImageGroupCall == call) {
            mRenameImageGroupCall = null
            if (error == 0 && !TextUtils.isEmpty(err))
                toast(err)
        }
    }


    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // setOptionalIconsVisible on the support MenuBuilder shows item icons in the overflow
        // list; it is a restricted API, hence the lint suppression.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        menuInflater.inflate(R.menu.menu_image_groups, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs after every invalidateOptionsMenu(): the menu is cleared and inflated again, the
        // full menu when no adapter exists or it is in mode 0, otherwise menu_one_tiem_group.
        menu?.clear()
        if (mAdapter == null || mAdapter!!.mode == 0) {
            menuInflater.inflate(R.menu.menu_image_groups, menu)
        } else {
            menuInflater.inflate(R.menu.menu_one_tiem_group, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Upper bound passed to setTextLimit, with a lower bound of 1 character.
     */
    val MAX_LENGTH_NAME = 8

    /**
     * isCreateOrRename true opens a create dialog and ignores groupId; false opens a rename dialog
     * for groupId.
     */
    fun createInputDialogAndShow(isCreateOrRename: Boolean, groupId: String?) {
        val mDialog = CommonSmsDialog(this@ImageGroupsActivity)
        mDialog.setButtonClickListener(object : CommonSmsDialog.DialogOnClickListener {
            override fun onCancelClick(v: View, d: Dialog) {
                mAdapter?.unSelectAll()
            }

            override fun onSubmitClick(v: View, d: Dialog, result: String) {
                // An empty result is ignored, so no request is sent and selection mode stays on.
                if (TextUtils.isEmpty(result)) return
                mAdapter?.switchMode(0)
                invalidateOptionsMenu()
                if (isCreateOrRename) {
                    requestCreateGroups(result)
                }
                // Rename is sent only when a group id was supplied.
                if (!isCreateOrRename && groupId != null) {
                    requestRenameGroup(groupId, result)
                }
            }
        })
        mDialog.show()
        mDialog.requestFocus()
        mDialog.editTip(getString(R.string.please_input_gallery_name))
        mDialog.setTextLimit(1, MAX_LENGTH_NAME)
        if (isCreateOrRename) {
            mDialog.setDialogTitle(getString(R.string.create_gallery))
        } else {
            mDialog.setDialogTitle(getString(R.string.rename_group))
        }
        mDialog.setButtonText(getString(R.string.sure), getString(R.string.cancel))
    }

    /**
     * Create opens its dialog directly. Rename and delete both put the adapter into mode 1 and
     * record which action in mCurrentMode; invalidateOptionsMenu() then swaps the menu through
     * onPrepareOptionsMenu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        when (item.itemId) {
            R.id.create -> {
                createInputDialogAndShow(true, null)
                mCurrentMode = 0
                return true
            }
            R.id.rename -> {
                mAdapter?.switchMode(1)
                mCurrentMode = 1
                invalidateOptionsMenu()
            }
            R.id.delete -> {
                mAdapter?.switchMode(1)
                mCurrentMode = 2
                invalidateOptionsMenu()
            }
            R.id.cancel -> {
                // Cancel returns the adapter and mCurrentMode to 0, which restores the full menu
                // and normal taps.
                mAdapter?.switchMode(0)
                mCurrentMode = 0
                invalidateOptionsMenu()
            }
            else -> {
                mCurrentMode = 0
                super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    companion object {
        private val TAG = "MyNameCardsActivity"
    }
}

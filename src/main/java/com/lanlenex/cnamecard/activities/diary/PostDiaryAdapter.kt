/*
 * Binds diary post entries into list rows: title, time, collapsible body text, either a nine-image
 * grid or a video cover, buttons for share, comment, like and the owner menu, and lists of praises
 * and comments. The base quick adapter calls convert for each row. convert reads and writes
 * mTextStateList, keyed by post autoID, so a post measured once keeps its collapse state when its
 * view is recycled. Taps either go to the host through the OnDiaryClickListener set by
 * setOnDiaryClickListener, or start the HTTP helpers, which call the server through OkHttpUtils
 * and then update the item, remove the row or ask the host to refresh. Sharing builds a
 * ShareEntity from the post type and shows BottomShareDialog, and text-only posts carry an image
 * only if setDefaultHeaderUrl was called first.
 */
package com.lanlenex.cnamecard.activities.diary

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.onekeyshare.OnekeyShare

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jaeger.ninegridimageview.ItemImageClickListener
import com.jaeger.ninegridimageview.NineGridImageView
import com.jaeger.ninegridimageview.NineGridImageViewAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.DiaryListBean
import com.lanlenex.cnamecard.dialog.ReplyDeletelDialog
import com.lanlenex.cnamecard.dialog.TakePhotoDialog
import com.lanlenex.cnamecard.model.ShareEntity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.view.BottomShareDialog
import com.mf.MarketApplication
import com.mf.bean.BaseResponse
import com.mf.data.SharedH5Data
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.mf.utils.PreferenceUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

/**
 * 邮道记录的adapter
 */
class PostDiaryAdapter(fm: FragmentManager, myNameCard: Boolean) : BaseMultiItemQuickAdapter<DiaryListBean.DataBean.ListBean, BaseViewHolder>(ArrayList<DiaryListBean.DataBean.ListBean>()) {

    //点击回调
    private var mListener: OnDiaryClickListener? = null

    /**
     * A body longer than this many lines is clipped to it, and a full-text toggle is shown under
     * it.
     */
    private val MAX_LINE_COUNT = 10// 最大显示行数
    /**
     * The state values below are stored per post in mTextStateList and decide how the body and
     * toggle are shown on each bind.
     */
    private val STATE_NOT_OVERFLOW = 1// 文本行数小于最大行数
    private val STATE_COLLAPSED = 2// 折叠状态
    private val STATE_EXPANDED = 3// 展开状态
    /**
     * Returned as the default when a post has no entry yet, which means its body has not been
     * measured.
     */
    private val STATE_UNKNOW = -1// 未知状态

    /**
     * Maps post autoID to a STATE_ value. It is filled on the first measure in convert and flipped
     * by the toggle, so a rebind reuses the stored state instead of measuring again.
     */
    private var mTextStateList: SparseArray<Int>
    /**
     * Used to show the owner's pin/unpin/delete menu dialog.
     */
    private var mFm: FragmentManager

    //通行证身份id
    var mPassportID: String = ""

    //通行证名称
    var mPassportName: String = ""
    /**
     * 是否为自己的名片，需要显示制顶等功能的布局页面
     */
    private var isMyNameCard: Boolean = false
    /**
     * 作者默认头像,用与分享
     */
    private var defaultHeaderUrl = ""

    /**
     * 点击事件回调
     */
    interface OnDiaryClickListener {
        /**
         * Sent from the comment button with the post id, the author's passport id and name, and
         * the hint text for the input box.
         */
        fun onComment(autoID: String, passportID: String, passportName: String, hintText: String)
        /**
         * Sent when someone else's comment is tapped; hintText is the reply label, a full-width
         * colon and that commenter's name.
         */
        fun onReply(autoID: String, hintText: String, commentItem: CommentItem)
        /**
         * Sent with false after a successful pin, unpin or comment deletion, so the host can
         * reload the list.
         */
        fun onRefresh(bool: Boolean)
        /**
         * Sent with false just before the owner menu opens.
         */
        fun hideKey(isShow: Boolean)
    }

    /**
     * Only item type 0 gets a layout here. The passport id and name are read from preferences
     * once, at construction, and the id is later compared with comment author ids to choose
     * between delete and reply.
     */
    init {
        addItemType(0, R.layout.item_post_diary)
        mTextStateList = SparseArray()
        this.mFm = fm
        this.isMyNameCard = myNameCard
        mPassportID = PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.PASSPORTID, "")
        mPassportName = PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.PASSPORTNAME, "")
    }

     /**
      * Fills one row from item. Every view is reset in both branches of each choice, because a
      * recycled holder may still carry another post's visibility, lines or listeners.
      */
     override fun convert(helper: BaseViewHolder, item: DiaryListBean.DataBean.ListBean) {

        //添加标题
        helper.setText(R.id.tv_view_8, item.theme)

        //添加时间
        helper.getView<TextView>(R.id.tv_view_89).setText(StringTools.getStringRemoveNull(item.addTime, ""))

        //邮迹正文
        val tvContent = helper.getView<TextView>(R.id.tv_view_3)
        // updateExpand holds the post body, and tvContent is the full-text / put-away toggle shown
        // under it.
        val updateExpand = helper.getView<TextView>(R.id.tv_view_2)
        // The absence of an entry gives STATE_UNKNOW, which is what sends a post down the
        // measuring branch.
        val state = mTextStateList.get(item.autoID, STATE_UNKNOW)
        if (state == STATE_UNKNOW) {
            // The line count is known only after layout, so a one-shot pre-draw listener measures
            // it. The text is set just below with unlimited lines so the measurement sees the
            // whole body.
            updateExpand.getViewTreeObserver().addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // The listener removes itself first, so it runs once for this bind and
                            // does not measure again on later frames.
                            updateExpand.getViewTreeObserver().removeOnPreDrawListener(this)
                            // For example, 14 lines against a limit of 10 clamps the body to 10,
                            // shows the full-text label and stores COLLAPSED; 6 lines hides the
                            // toggle and stores NOT_OVERFLOW.
                            if (updateExpand.lineCount > MAX_LINE_COUNT) {
                                updateExpand.maxLines = MAX_LINE_COUNT
                                tvContent.visibility = View.VISIBLE
                                tvContent.text = mContext.getString(R.string.full_text)
                                mTextStateList.put(item.autoID, STATE_COLLAPSED)
                            } else {
                                tvContent.visibility = View.GONE
                                mTextStateList.put(item.autoID, STATE_NOT_OVERFLOW)
                            }
                            // Returning true lets the current frame draw with the clamped or
                            // unclamped text.
                            return true
                        }
                    })
            updateExpand.maxLines = Integer.MAX_VALUE
            updateExpand.text = item.content
        } else {
            // A known state is restored without measuring. NOT_OVERFLOW leaves maxLines alone,
            // since a body of at most 10 lines fits under either limit.
            if (state == STATE_NOT_OVERFLOW) {
                tvContent.visibility = View.GONE
            } else if (state == STATE_COLLAPSED) {
                updateExpand.maxLines = MAX_LINE_COUNT
                tvContent.visibility = View.VISIBLE
                tvContent.text =mContext.getString(R.string.full_text)
            } else if (state == STATE_EXPANDED) {
                updateExpand.maxLines = Integer.MAX_VALUE
                tvContent.visibility = View.VISIBLE
                tvContent.text = mContext.getString(R.string.put_away)
            }
            updateExpand.text = item.content
        }
        // Reads the state at tap time and flips only between COLLAPSED and EXPANDED, storing the
        // new state so later rebinds keep it; any other state makes the tap do nothing.
        tvContent.setOnClickListener {
            val state = mTextStateList.get(item.autoID, STATE_UNKNOW)
            if (state == STATE_COLLAPSED) {
                updateExpand.maxLines = Integer.MAX_VALUE
                tvContent.setText(mContext.getString(R.string.put_away))
                mTextStateList.put(item.autoID, STATE_EXPANDED)
            } else if (state == STATE_EXPANDED) {
                updateExpand.maxLines = MAX_LINE_COUNT
                tvContent.setText(mContext.getString(R.string.full_text))
                mTextStateList.put(item.autoID, STATE_COLLAPSED)
            }
        }

        //非语言页面
        val rlFile = helper.getView<RelativeLayout>(R.id.rl_view_9)

        //邮迹图片展示部分设置,postImages
        val postImages = helper.getView<NineGridImageView<UserViewInfo>>(R.id.ngl_images)
        postImages.setShowStyle(1)
        // Type 1 holds comma-separated image paths, type 2 holds a JSON object for a video, and
        // anything else, or an empty field, hides both media areas.
        if (item.type == 1 && !TextUtils.isEmpty(item.nonVerbalContent)) {

            val imageInfo = ArrayList<UserViewInfo>()
            val imgurl = item.nonVerbalContent
            // Trailing empty entries are dropped, so "a.jpg,b.jpg," gives two images rather than
            // three.
            val imgstr = imgurl.split(",").dropLastWhile { it.isEmpty() }

            val imgSize = imgstr.size
            for (img in imgstr) {
                // Each path becomes a full server URL, and every entry records the total count so
                // the loader can tell that an image is the only one.
                val pic = UserViewInfo(ProtocolUtil.getFullServerUrl(img))
                pic.quantity = imgSize
                imageInfo.add(pic)
            }

            //自定义ImageLoader
            val sampleGlideImageLoader = object : NineGridImageViewAdapter<UserViewInfo>() {
                override fun onDisplayImage(context: Context, imageView: ImageView, pic: UserViewInfo) {
                    // A quantity of 0 or 1 means a single picture, which is aligned to the top
                    // instead of using the default scale.
                    if (pic.quantity <= 1) {
                        //单张图片时靠顶部显示
                        imageView.scaleType = ImageView.ScaleType.FIT_START
                    }
                    Glide.with(context).load(pic.url).placeholder(R.mipmap.goods_default_icon).into(imageView)
                }

                override fun generateImageView(context: Context): ImageView {
                    return super.generateImageView(context)
                }

                // The adapter's own click hook is left empty; taps are handled by the item
                // listener set below.
                override fun onItemImageClick(context: Context, imageView: ImageView, index: Int, list: List<UserViewInfo>) {}
            }
            postImages.setAdapter(sampleGlideImageLoader)

            postImages.setItemImageClickListener(object : ItemImageClickListener<UserViewInfo> {
                // Collects the URLs of all grid images and opens the zoom viewer with dot
                // indicators at the tapped index.
                override fun onItemImageClick(context: Context, imageView: ImageView, index: Int, list: List<UserViewInfo>) {
                    val forIntentList = ArrayList<String>()
                    for (userInfo in list) {
                        val url = userInfo.url
                        forIntentList.add(url)
                    }
                    ImageZoomDiary.show(mContext, DiaryImagePagerActivity.IndicatorType.Dot, index, forIntentList)
                }
            })

            // The video area is hidden before the grid is filled and shown.
            rlFile.visibility = View.GONE
            postImages.setImagesData(imageInfo)
            postImages.visibility = View.VISIBLE

        } else if (item.type == 2 && !TextUtils.isEmpty(item.nonVerbalContent)) {

            val viewURL = item.nonVerbalContent
            // Escaped quotes (\") are turned into plain quotes before parsing, so an escaped JSON
            // string can be read by Gson.
            val sreplace = viewURL.replace("\\\"", "\"")
            // The parsed imagePath feeds the cover picture and the player extras; videoPath goes
            // only to the player.
            val bean = Gson().fromJson<NonVerbalContentBean>(sreplace, NonVerbalContentBean::class.java)
            val ivFile = helper.getView<ImageView>(R.id.iv_view_27)
            Glide.with(mContext).load(bean.imagePath).placeholder(R.mipmap.goods_default_icon).into(ivFile)
            val ivPlay = helper.getView<ImageView>(R.id.iv_view_28)

            //播放视频
            rlFile.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(Consumer<Unit> {

                // The player reads the title, video URL and cover URL from these extra keys.
                val intent = Intent(mContext, VoideDiaryPlayerActivity::class.java)
                intent.putExtra("title", item.theme)
                intent.putExtra("vedioUrl", bean.videoPath)
                intent.putExtra("imgUrl", bean.imagePath)
                mContext.startActivity(intent)

            })


            postImages.visibility = View.GONE
            rlFile.visibility = View.VISIBLE

        } else {
            // A post without media hides both the grid and the video area.
            postImages.visibility = View.GONE
            rlFile.visibility = View.GONE

        }

        //分享
        val ivUpost = helper.getView<ImageView>(R.id.iv_view_26)
        // Share taps use the same 200 ms throttle and build the share entity from this row's item.
        ivUpost.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(Consumer<Unit> {
            sendShareAppAction(item)
        })

        //评论
        val clComment = helper.getView<ImageView>(R.id.iv_view27)

        // The comment tap is forwarded only when a listener is set, with the comments label as the
        // input hint.
        clComment.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(Consumer<Unit> {
            if (mListener != null) {
                mListener!!.onComment(item.autoID.toString(), item.passportID.toString(), item.passportName, mContext.getString(R.string.comments))
            }
        })

        // 点赞
        val ivZan = helper.getView<ImageView>(R.id.iv_view28)
        // The view tag holds the like state as it was at bind time, and the icon is chosen from
        // the same flag.
        ivZan.tag = item.isLikeIt//保存是否点赞状态

        if (item.isLikeIt) {
            ivZan.setImageResource(R.mipmap.zan_click)
        } else {
            ivZan.setImageResource(R.mipmap.zan)
        }

        // httpLike flips the icon and the item state only after the server confirms.
        ivZan.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(Consumer<Unit> {
            //点赞提交
            httpLike(ivZan, item)

        })

        //置顶、删除等操作
        var btnDelete: ImageView = helper.getView<ImageView>(R.id.iv_view29)

        // The owner menu button is shown only on the user's own name card; other cards hide it
        // below.
        if (isMyNameCard) {
            if (btnDelete.visibility != View.VISIBLE)
                btnDelete.visibility = View.VISIBLE

            btnDelete.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(Consumer<Unit> {
                mListener?.hideKey(false)

                // The dialog gets an empty title and three labels: pin, unpin and delete.
                val bundle = Bundle()
                bundle.putString("title", "")
                bundle.putString("itemStrStart", mContext.getString(R.string.topping))
                bundle.putString("itemStrA", mContext.getString(R.string.unpin))
                bundle.putString("itemStrEnd", mContext.getString(R.string.delete))
                TakePhotoDialog.newObject(bundle).setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener {

                    override fun onClickItem(position: Int) {
                        // Position 0 pins the post, 1 deletes it, 2 unpins it.
                        // helper.adapterPosition is read at tap time and passed on.
                        if (position == 0) {
                            //置顶
                            httpSticky(item.autoID, true)
                        } else if (1 == position) {
                            //删除
                            httpdel(item.autoID, helper.adapterPosition)
                        } else if (2 == position) {
                            //取消置顶
                            httpSticky(item.autoID, false)
                        }
                    }
                }
                ).show(mFm, "TakePhotoDialog")
            })

        } else {
            // On other people's cards the menu button is hidden, so none of the owner requests can
            // start from this row.
            if (btnDelete.visibility != View.GONE)
                btnDelete.visibility = View.GONE
        }

        // 展开评论
        val hasFavort = item.hasFavort()
        // If there are no praises and no comments, the whole interaction block is hidden;
        // otherwise each list is shown or hidden on its own.
        val hasComment = item.hasComment()

        if (!hasFavort && !hasComment) {
            val layout_line = helper.getView<LinearLayout>(R.id.ll_view_2)
            layout_line.visibility = View.GONE
        } else {

            val praiseListView = helper.getView<PraiseListView>(R.id.plv_view_1)
            if (hasFavort) {
                praiseListView.setOnItemClickListener { position ->
                    val userName: String = item.favorters[position].user.name
                    val userId: String = item.favorters[position].user.id
                }
                praiseListView.setDatas(item.favorters)
                praiseListView.visibility = View.VISIBLE
            } else {
                praiseListView.visibility = View.GONE
            }

            val commentList = helper.getView<CommentListView>(R.id.clv_view_1)
            if (hasComment) {
                // A long press on a comment opens the delete dialog only when the comment was
                // written by the current passport id; other comments ignore long presses.
                commentList.setOnItemLongClickListener {
                    position ->
                    val commentItem = item.comments[position]
                    if (TextUtils.equals(mPassportID, commentItem.user.id)) {
                        showDeletelDialog(commentItem)
                    }
                }

                // A tap replies only to other people's comments, so the same id check splits
                // comments into reply targets and deletable ones.
                commentList.setOnItemClickListener { position ->
                    val commentItem = item.comments[position]
                    if (!TextUtils.equals(mPassportID, commentItem.user.id)) {
                        if (mListener != null) {
                            mListener!!.onReply(item.autoID.toString(), mContext.getString(R.string.response) + "：" + commentItem.user.name, commentItem)
                        }
                    }
                }

                commentList.setOnItemSpanClickListener { position, url, id, label ->

                }
                // The comment view gets the item's list directly, and the matching index is used
                // by both click handlers above.
                commentList.setDatas(item.comments)
                commentList.visibility = View.VISIBLE
            } else {
                commentList.visibility = View.GONE
            }

            val layout_line = helper.getView<LinearLayout>(R.id.ll_view_2)
            layout_line.visibility = View.VISIBLE
        }

        //分隔线
        val split = helper.getView<View>(R.id.lin_dig)
        // The divider between the praise list and the comment list shows only when both lists are
        // shown.
        split.visibility = if (hasFavort && hasComment) View.VISIBLE else View.GONE
    }

    /**
     * 给imageView设置正确的bounds
     */
    private fun computeBoundsBackward(nineGridImageView: NineGridImageView<UserViewInfo>, imageInfo: List<UserViewInfo>) {
        // Stores the on-screen visible rectangle of each child image in the matching entry.
        // imageInfo must be at least as long as the grid's child count, or the index goes out of
        // range.
        for (i in 0 until nineGridImageView.childCount) {
            val itemView = nineGridImageView.getChildAt(i)
            val bounds = Rect()
            (itemView as ImageView).getGlobalVisibleRect(bounds)
            imageInfo[i].bounds =bounds
            imageInfo[i].url = imageInfo[i].url
        }
    }

    /**
     * Returns the adapter so that setup calls can be chained.
     */
    fun setOnDiaryClickListener(listener: OnDiaryClickListener?):PostDiaryAdapter {
        this.mListener = listener
        return this
    }

    /**
     * 分享相关
     */
    fun sendShareAppAction(item: DiaryListBean.DataBean.ListBean) {

        // The share title is the real name, two spaces, the diary label and the part of addTime
        // before its first space.
        val realName = item.realName
        val diary = mContext.getString(R.string.diary)
        val time = item.addTime
        //分享标题：用户姓名＋日记＋日期
        val timeStr = time.split(" ")
        val shareTitle = realName + "  " + diary + timeStr[0]


        //邮迹内容
        val content = item.content

        //网页
        var accessUrl = item.h5Url

        val ossr1 = OnekeyShare()
        //信息打包
        val shareEntity = ShareEntity()
        // The site name is fixed for every share; the title, text and link come from the post.
        shareEntity.site = "Com-Card"
        shareEntity.title = shareTitle

        shareEntity.content = content

        shareEntity.accessUrl = accessUrl
        // An image post shares its first path. If the field splits into nothing, it is passed
        // through as it stands.
        if (item.type == 1) {
            var defaultLogoImg_tmp = item.nonVerbalContent
            if (!TextUtils.isEmpty(item.nonVerbalContent)) {
                //去掉末尾的空项
                val imgs = item.nonVerbalContent.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // With at least one path, the first image is shared. With none, the field is
                // used as it stands.
                if (imgs.isNotEmpty()) {
                    defaultLogoImg_tmp = imgs[0]
                }
            }

            // shareType follows the post type: 1 for images, 2 for video and 0 for text only.
            shareEntity.shareType = 1

            shareEntity.imageUrl = ProtocolUtil.getFullServerUrl(defaultLogoImg_tmp)

        } else if (item.type == 2) {
            try {
                // Here escaped quotes are unescaped before parsing, as in convert. If parsing
                // fails, the stack trace is printed and the dialog still opens with the title,
                // text and link already set.
                val viewURLObj = JSONObject(item.nonVerbalContent.replace("\\\"", "\""))

                shareEntity.shareType = 2

                // The object must hold both imagePath and videoPath keys; a missing key throws
                // JSONException, which is caught below.
                shareEntity.imageUrl = ProtocolUtil.getFullServerUrl(viewURLObj.getString("imagePath"))

                val viewURL = ProtocolUtil.getFullServerUrl(viewURLObj.getString("videoPath"))

                shareEntity.videoUrl = viewURL
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            //邮迹没有图片或视频时，分享使用默认头像
            shareEntity.shareType = 0
            // A text-only share carries an image only if setDefaultHeaderUrl has been given a
            // non-empty value.
            if (!TextUtils.isEmpty(defaultHeaderUrl)) {
                shareEntity.imageUrl = ProtocolUtil.getFullServerUrl(defaultHeaderUrl)
            }
        }

        // The dialog is shown even when parsing failed, and the entity is passed to it with
        // whatever fields were set.
        val dialog = BottomShareDialog(mContext)
        dialog.setShareData(shareEntity)
        dialog.show()
    }

    /**
     * 展示删除已评论的弹框
     */
    fun showDeletelDialog(commentItem: CommentItem) {
        // Only a submit with type 1 deletes the comment; type 0 and cancel close the dialog
        // without a request.
        ReplyDeletelDialog.newDialog(mContext).setButtonClickListener(object : ReplyDeletelDialog.DialogOnClickListener {
            override fun onSubmitClick(v: View, type: Int) {
                if (type == 0) {
                } else if (type == 1) {
                    httpDeleteComment(commentItem)
                }
            }

            override fun onCancelClick(v: View) {}
        }).showDialog()
    }

    /**
     * 点赞http请求
     *
     * @param ivLike 点赞图标
     * @param item 邮迹
     */
    fun httpLike(ivLike: ImageView, item: DiaryListBean.DataBean.ListBean) {

        // The passport id is read again from preferences here rather than taken from mPassportID.
        val passportID = PreferenceUtils.getPrefString(mContext, ConfigUtil.PASSPORTID, "")

        // An unlike goes to CANCEL_INTERACT_MOMENT with Type 1, and a like goes to LIKE_COMMENT;
        // httpDeleteComment uses the same cancel endpoint with Type 2.
        var url = ApiUrlUtil.CANCEL_INTERACT_MOMENT
        var param: MutableMap<String, Any> = RequestParam.getBaseParam()

        if (item.isLikeIt) {

            // 已点赞，取消点赞
            param.put("MomentsID", item.autoID)
            param.put("AutoID", passportID)
            param.put("Type", 1)

        } else {
            url = ApiUrlUtil .LIKE_COMMENT
            param.put("MomentsID", item.autoID)
            param.put("Type", 1)
        }

        LogUtils.e("点赞请求json数据：" + Gson().toJson(param))
        // A GET request with the base parameters plus the ones above, tagged with this adapter.
        OkHttpUtils.get().url(url).params(param).tag(this).build().execute(object : ResultCallback<BaseResponse>() {
            override fun onPreExecute(request: Request?, id: Int) {}

            override fun onError(call: Call, e: Exception, tag: Int) {
                LogUtils.e("点赞 " + e.message)
            }

            // On success the icon and the praise list are updated first, and then isLikeIt is
            // inverted. A failed or rejected request leaves both unchanged.
            override fun onResponse(response: BaseResponse, tag: Int) {
                if (response.isFlag) {
                    //点赞成功
                    val dataH5Data = SharedH5Data.instance()
                    val userProfile = dataH5Data.userProfile
                    // The current user's real name from the shared profile is the entry added to
                    // or removed from praises.
                    val realName = userProfile.realName

                    val praises = item.praises

                    if (item.isLikeIt) {
                        //变为没有点赞
                        ivLike.setImageResource(R.mipmap.zan)
                        if (praises != null) {


                            val size = praises.size
                            // Only the first entry equal to the real name is removed, then the
                            // list is redrawn and the loop stops, so the indices never shift
                            // during the loop.
                            for (i in 0 until size) {
                                if (TextUtils.equals(praises.get(i), realName)) {
                                    praises.removeAt(i)
                                    notifyDataSetChanged()

                                    break
                                }
                            }
                        }


                    } else {
                        ivLike.setImageResource(R.mipmap.zan_click)
                        // A null praise list is replaced by a new list holding just the current
                        // name.
                        if (item.praises == null) {
                            val stringList = ArrayList<String>()
                            item.praises = stringList
                            item.praises!!.add(realName)


                        } else {

                            if (praises != null) {
                                praises.add(realName)
                                notifyDataSetChanged()
                            }

                        }
                    }

                    //点赞成功后，取反状态，点赞改为取消赞或者取消赞改为点赞
                    item.isLikeIt = !item.isLikeIt

                }
            }

            override fun onPostExecute(id: Int) {}
        })

    }

    /**
     * 置顶请求
     */
    fun httpSticky(momentsID: Int, isUnpin: Boolean) {
        // The post id is the only parameter added to the base set.
        var param: MutableMap<String, Any> = RequestParam.getBaseParam()
        param.put("MomentsID", momentsID)
        var url = ApiUrlUtil.STICKY_COMMENT_UNPIN
        // true selects STICKY_COMMENT, and false selects STICKY_COMMENT_UNPIN.
        if (isUnpin) {//为true时置顶，否则取消置顶
            url = ApiUrlUtil.STICKY_COMMENT
        }

        OkHttpUtils.get().url(url).params(param).tag(this).build().execute(object : ResultCallback<BaseResponse>() {
            override fun onPreExecute(request: Request?, id: Int) {}

            override fun onError(call: Call, e: Exception, tag: Int) {
                LogUtils.e("置顶 " + e.message)
            }

            override fun onResponse(response: BaseResponse, tag: Int) {
                // On success the host is asked to reload, because pinning changes the order of the
                // list, and a toast names the action that was done.
                if (response.isFlag) {
                    if (null != mListener) {
                        mListener?.onRefresh(false)
                    }
                    if (isUnpin) {
                        Toast.makeText(mContext, mContext.getString(R.string.sticky_success), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.unpinned_successfully), Toast.LENGTH_SHORT).show()
                    }


                } else {
                    // A rejected request shows the server's message.
                    Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onPostExecute(id: Int) {}
        })
    }

    /**
     * 删除请求
     */
    fun httpdel(autoID: Int, position: Int) {

        // The server identifies the post to delete only by its AutoID.
        var param: MutableMap<String, Any> = RequestParam.getBaseParam()
        param.put("AutoID", autoID)

        val url = ApiUrlUtil.DIARY_DELETE_COMMENT

        OkHttpUtils.get().url(url).params(param).tag(this).build().execute(object : ResultCallback<BaseResponse>() {
            override fun onPreExecute(request: Request?, id: Int) {}

            override fun onError(call: Call, e: Exception, tag: Int) {
                LogUtils.e("点赞 " + e.message)
            }

            override fun onResponse(response: BaseResponse, tag: Int) {
                if (response.isFlag) {
                    // The post is looked up again by autoID after the response, since the list
                    // may have changed since the menu item was tapped.
                    val index = data.indexOfFirst { it.autoID == autoID }
                    if (index >= 0) {
                        // remove drops the row through the base adapter, and then the row that
                        // moved into that index is redrawn. For example, deleting index 2 of 5
                        // redraws the new row 2; removing the last row leaves index equal to size,
                        // so nothing is redrawn.
                        remove(index)
                        if (index < data.size) notifyItemChanged(index)
                    }
                } else {
                    // A rejected deletion shows the server's message and leaves the row in place.
                    Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onPostExecute(id: Int) {}
        })
    }

    /**
     * Uses the unlike endpoint with Type 2, with the comment's id as AutoID and its post id as
     * MomentsID. Success asks the host to reload rather than editing the list here.
     */
    fun httpDeleteComment(commentItem: CommentItem) {
        var param: MutableMap<String, Any> = RequestParam.getBaseParam()
        param.put("MomentsID", commentItem.momentsID)
        param.put("AutoID", commentItem.id)
        param.put("Type", 2)

        LogUtils.e("删除评论请求json数据：" + Gson().toJson(param))
        OkHttpUtils.get().url(ApiUrlUtil.CANCEL_INTERACT_MOMENT).params(param).tag(this).build().execute(object : ResultCallback<BaseResponse>() {
            override fun onError(call: Call, e: Exception, i: Int) {
                // A network error shows the generic connection-error toast instead of the
                // exception text.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: BaseResponse, i: Int) {
                if (response.isFlag) {
                    if (null != mListener) {
                        mListener?.onRefresh(false)
                    }
                } else {
                    Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Stores the author's default avatar path, which sendShareAppAction uses as the image for
     * text-only posts.
     */
    fun setDefaultHeaderUrl(headerUrl: String) {
        defaultHeaderUrl = headerUrl
    }

}

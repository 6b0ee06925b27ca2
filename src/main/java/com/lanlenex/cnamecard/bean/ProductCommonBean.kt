/*
 * Models a response carrying common product properties. It is a BaseResponse subclass whose data
 * holds the current category ID, an RMB-to-TG ratio, and nullable lists of categories, brand
 * categories and attribute groups. Only the attribute-group branch is Parcelable. AttrListBean,
 * GroupBean and ListBean each define a hand-written Parceler companion, so each write order must
 * be mirrored exactly by the matching create. AttrListBean parcels its group through
 * writeParcelable and its options through writeList, which hands each ListBean to its own
 * Parceler.
 */
package com.lanlenex.cnamecard.bean

import android.os.Parcel
import android.os.Parcelable

import com.mf.bean.BaseResponse

import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * 获取通用属性的实体类
 */
class ProductCommonBean: BaseResponse(){

    /**
     * Stays null until assigned, so callers must handle a missing data object before reading any
     * field.
     */
    var data:DataBean? = null

    /**
     * Holds the payload fields but is not Parcelable, so of its contents only the attribute groups
     * can be passed through a Parcel.
     */
    class DataBean{
        /**
         * 当前商品类别ID
         */
        var categoryID:Int=0

        /**
         * 人民币换算TG比率
         */
        var rmb2TGRatio:Int=0

        /**
         * categoryList : []
         * brandCategoryList : []
         * attrList : [{"group":{"itemTotal":32,"categoryID":3,"autoID":23,"addTime":"0001-01-01T00:00:00","merchantPassportID":1,"parentCagegoryID":0,"isShow":1,"isDelete":0,"groupName":"成色","groupOrder":1},"list":[{"autoID":1,"attrName":"小于等于1%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":2,"attrName":"小于等于5%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":3,"attrName":"小于等于40%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":4,"attrName":"小于等于60%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":5,"attrName":"小于等于90%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":6,"attrName":"全新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1}]},{"group":{"itemTotal":20,"categoryID":3,"autoID":1,"addTime":"0001-01-01T00:00:00","merchantPassportID":1,"parentCagegoryID":0,"isShow":1,"isDelete":0,"groupName":"产地"},"list":[{"autoID":13,"attrName":"日本","attrOrder":100,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":2},{"autoID":14,"attrName":"韩国","attrOrder":100,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":2},{"autoID":15,"attrName":"泰国","attrOrder":100,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":2},{"autoID":16,"attrName":"其他","attrOrder":100,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":2}]},{"group":{"itemTotal":29,"categoryID":3,"autoID":22,"addTime":"0001-01-01T00:00:00","merchantPassportID":1,"parentCagegoryID":0,"isShow":1,"isDelete":0,"groupName":"包装","groupOrder":4},"list":[{"autoID":7,"attrName":"无包装","attrOrder":105,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":4},{"autoID":8,"attrName":"有袋子","attrOrder":105,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":4},{"autoID":9,"attrName":"礼盒包装","attrOrder":105,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":4},{"autoID":10,"attrName":"精美盒装","attrOrder":105,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":4},{"autoID":11,"attrName":"原膜未拆封","attrOrder":105,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":4},{"autoID":12,"attrName":"原盒包装","attrOrder":105,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":4}]},{"group":{"itemTotal":26,"categoryID":3,"autoID":21,"addTime":"0001-01-01T00:00:00","merchantPassportID":1,"parentCagegoryID":0,"isShow":1,"isDelete":0,"groupName":"保修期","groupOrder":5},"list":[{"autoID":17,"attrName":"没有保修期","attrOrder":106,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":5},{"autoID":18,"attrName":"一个月","attrOrder":106,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":5},{"autoID":19,"attrName":"三个月","attrOrder":106,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":5},{"autoID":20,"attrName":"六个月","attrOrder":106,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":5},{"autoID":21,"attrName":"一年","attrOrder":106,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":5},{"autoID":22,"attrName":"二年","attrOrder":106,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":5}]}]
         * rmb2TGRatio : 0
         */

        var categoryList: List<CategoryListBean>?=null

        /**
         * Entries have the same fields as categoryList entries but use the separate
         * BrandCategoryListBean type, so the two lists are not interchangeable.
         */
        var brandCategoryList: List<BrandCategoryListBean>?=null

        /**
         * Each entry pairs one attribute group with its options; in the sample, the group 成色
         * carries six options, all with groupID 1.
         */
        var attrList: List<AttrListBean>?=null


        /**
         * Plain holder for one category entry; every Int starts at 0 and every String at null
         * until assigned.
         */
        class CategoryListBean {
            /**
             * autoID : 3
             * categoryID : 10
             * categoryIcon :
             * categoryName : 稀有工业品
             * categoryPath : rxgy1
             * categoryType : 1
             * categoryInfo :
             * isShow : 1
             * categoryOrder : 1
             * categoryPic : /KML/CategoryLogo/rxgy.png
             * qid : 1
             * qidEnd : 2
             */
            /**
             * 自动Id
             */
            var autoID :Int =0

            /**
             * Distinct from autoID: the sample entry has autoID 3 but categoryID 10.
             */
            var categoryID :Int =0

            /**
             * 分类图标地址
             *
             */
            var categoryIcon :String?=null

            /**
             * 分类名
             *
             */
            var categoryName :String  ?=null

            /**
             * 分类路径
             *
             */
            var categoryPath :String   ?=null

            var categoryType :Int      =0

            var categoryInfo :String     ?=null

            /**
             * Numeric here, matching the unquoted 1 in the sample entry.
             */
            var isShow :Int   =0

            var categoryOrder:Int   =0

            /**
             * The sample value is a relative path, not a full URL.
             */
            var categoryPic :String    ?=null

            /**
             * The sample sets qid to 1 and qidEnd to 2.
             */
            var qid :Int   =0

            var qidEnd :Int   =0

            /**
             * categoryTotal：子类总数量
             */
            var categoryTotal:Int=0;

            /**
             * passportID:商户号
             */
            var passportID:Int=0;

            /**
             * categoryValue：分类属性
             */
            var categoryValue:String?=null;
        }

        /**
         * Mirrors CategoryListBean field for field, including categoryTotal, passportID and
         * categoryValue.
         */
        class BrandCategoryListBean {

            var autoID :Int   =0
            var categoryID :Int   =0
            var categoryIcon :String   ?=null
            var categoryName :String  ?=null
            var categoryPath :String   ?=null
            var categoryType :Int      =0
            var categoryInfo :String     ?= null
            var isShow :Int   =0
            var categoryOrder:Int   =0

            var categoryPic :String    ?=null

            var qid :Int   =0

            var qidEnd :Int   =0

            /**
             * categoryTotal：子类总数量
             */
            var categoryTotal:Int=0;

            /**
             * passportID:商户号
             */
            var passportID:Int =0;

            /**
             * categoryValue：分类属性
             */
            var categoryValue:String?=null;
        }

        /**
         * The companion Parceler replaces generated parceling and fixes the wire order: group
         * first, then list.
         */
        @Parcelize
        class AttrListBean : Parcelable {
            /**
             * group : {"itemTotal":32,"categoryID":3,"autoID":23,"addTime":"0001-01-01T00:00:00","merchantPassportID":1,"parentCagegoryID":0,"isShow":1,"isDelete":0,"groupName":"成色","groupOrder":1}
             * list : [{"autoID":1,"attrName":"小于等于1%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":2,"attrName":"小于等于5%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":3,"attrName":"小于等于40%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":4,"attrName":"小于等于60%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":5,"attrName":"小于等于90%新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1},{"autoID":6,"attrName":"全新","attrOrder":101,"isShow":"1","addTime":"0001-01-01T00:00:00","groupID":1}]
             */

            /**
             * 属性列组对象
             */
            var group: ProductThreeBean.DataBean.AttrListBean.GroupBean?=null

            /**
             * 属性对象集合
             */
            var list: List<ListBean>?=null

            companion object : Parceler<AttrListBean> {
                override fun AttrListBean.write(parcel: Parcel, flags: Int) {
                    // writeParcelable records the class name before the object, which is why
                    // create needs a class loader able to find that GroupBean type.
                    parcel.writeParcelable(group, flags)
                    // writeList tags each element with its type; ListBean elements are written
                    // through ListBean's own Parceler.
                    parcel.writeList(list)
                }

                /**
                 * readArrayList returns an untyped ArrayList, so the cast to List<ListBean>? is
                 * unchecked and this suppresses the warning.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun create(parcel: Parcel): AttrListBean = AttrListBean().apply {
                    // Reads in the same order as write, group before list; the class loader comes
                    // from ProductThreeBean's GroupBean, matching the declared type of group
                    // rather than the GroupBean nested below.
                    group = parcel.readParcelable(ProductThreeBean.DataBean.AttrListBean.GroupBean::class.java.classLoader)
                    // A null list passed to writeList reads back as null, which the nullable cast
                    // allows.
                    list = parcel.readArrayList(ListBean::class.java.classLoader) as List<ListBean>?
                }
            }

            /**
             * Group model with its own Parceler, which writes eleven values in a fixed order that
             * create reads back one for one.
             */
            @Parcelize
            class GroupBean :Parcelable{
                /**
                 * itemTotal : 32
                 * categoryID : 3
                 * autoID : 23
                 * addTime : 0001-01-01T00:00:00
                 * merchantPassportID : 1
                 * parentCagegoryID : 0
                 * isShow : 1
                 * isDelete : 0
                 * groupName : 成色
                 * groupOrder : 1
                 */

                var itemTotal: Int=0
                var categoryID: Int=0
                var autoID: Int=0
                var addTime: String?=null
                var merchantPassportID: Int=0
                /**
                 * The name matches the sample payload key exactly, spelling included.
                 */
                var parentCagegoryID: Int=0
                var isShow: Int=0
                var isDelete: Int=0
                var groupName: String?=null
                var groupOrder: Int=0
                /**
                 * Absent from the sample payload; it starts false and is parceled as an Int.
                 */
                var isChecked: Boolean=false

                companion object : Parceler<GroupBean> {
                    override fun GroupBean.write(parcel: Parcel, flags: Int) {
                        // These writes define the wire format, and create must read the same types
                        // in the same sequence. Swapping two Int writes would silently swap the
                        // values instead of failing.
                        parcel.writeInt(itemTotal)
                        parcel.writeInt(categoryID)
                        parcel.writeInt(autoID)
                        // writeString accepts null, so a missing addTime round-trips as null.
                        parcel.writeString(addTime)
                        parcel.writeInt(merchantPassportID)
                        parcel.writeInt(parentCagegoryID)
                        parcel.writeInt(isShow)
                        parcel.writeInt(isDelete)
                        parcel.writeString(groupName)
                        parcel.writeInt(groupOrder)
                        // The Boolean is stored as an Int: true writes 1, false writes 0.
                        parcel.writeInt(if (isChecked) 1 else 0)
                    }

                    /**
                     * Builds an empty GroupBean and fills it by reading each value in the order
                     * write produced them.
                     */
                    override fun create(parcel: Parcel): GroupBean = GroupBean().apply {
                        itemTotal = parcel.readInt()
                        categoryID = parcel.readInt()
                        autoID = parcel.readInt()
                        addTime = parcel.readString()
                        merchantPassportID = parcel.readInt()
                        parentCagegoryID = parcel.readInt()
                        isShow = parcel.readInt()
                        isDelete = parcel.readInt()
                        groupName = parcel.readString()
                        groupOrder = parcel.readInt()
                        // Any non-zero Int reads as true, so the 1 written for a checked group
                        // restores true.
                        isChecked = parcel.readInt() != 0
                    }
                }
            }

            /**
             * One selectable attribute option, parceled as seven values in a fixed order.
             */
            @Parcelize
            class ListBean :Parcelable{
                /**
                 * autoID : 1
                 * attrName : 小于等于1%新
                 * attrOrder : 101
                 * isShow : 1
                 * addTime : 0001-01-01T00:00:00
                 * groupID : 1
                 */

                var autoID: Int=0
                var attrName: String?=null
                var attrOrder: Int=0
                /**
                 * A String here, unlike the Int isShow on groups and categories; the sample sends
                 * it quoted as "1".
                 */
                var isShow: String?=null
                var addTime: String?=null
                /**
                 * In the sample, options under the group 成色 carry groupID 1 while that group's
                 * autoID is 23.
                 */
                var groupID: Int=0
                /**
                 * Absent from the sample payload; it starts false and travels through the Parcel
                 * as an Int.
                 */
                var isChecked: Boolean=false

                companion object : Parceler<ListBean> {
                    override fun ListBean.write(parcel: Parcel, flags: Int) {
                        // The write order is autoID, attrName, attrOrder, isShow, addTime,
                        // groupID, isChecked, and create relies on exactly this sequence.
                        parcel.writeInt(autoID)
                        parcel.writeString(attrName)
                        parcel.writeInt(attrOrder)
                        // isShow is written as a String, so create must read it with readString,
                        // not readInt.
                        parcel.writeString(isShow)
                        parcel.writeString(addTime)
                        parcel.writeInt(groupID)
                        // Encodes the flag as 1 or 0, because the Parceler writes plain Ints
                        // rather than a Boolean.
                        parcel.writeInt(if (isChecked) 1 else 0)
                    }

                    /**
                     * Reconstructs the option field by field in the exact order of write above.
                     */
                    override fun create(parcel: Parcel): ListBean = ListBean().apply {
                        autoID = parcel.readInt()
                        attrName = parcel.readString()
                        attrOrder = parcel.readInt()
                        isShow = parcel.readString()
                        addTime = parcel.readString()
                        groupID = parcel.readInt()
                        // Non-zero means checked, so the 1 written for a checked option restores
                        // true and 0 restores false.
                        isChecked = parcel.readInt() != 0
                    }
                }
            }
        }
    }
}

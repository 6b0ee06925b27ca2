/*
 * Builds fifteen fake diary entries for testing. Each entry gets a random number of images from a
 * fixed list, short or long content depending on its index, and text-formatted like and comment
 * strings. Each entry also gets fifteen favorter items and fifteen comment items. Every call
 * builds new objects; nothing is cached.
 */
package com.lanlenex.cnamecard.activities.diary

import java.util.Random

/**
 * 测试数据
 *
 */
@Deprecated("测试用例")
object TestData {

    /**
     * Holds nine entries. The image loop below indexes it from 0 with a count of at most 8, so it
     * never runs past the end.
     */
    private val IMG_URL_LIST = arrayOf(
        "https://pic4.zhimg.com/02685b7a5f2d8cbf74e1fd1ae61d563b_xll.jpg",
        "https://pic4.zhimg.com/fc04224598878080115ba387846eabc3_xll.jpg",
        "https://pic3.zhimg.com/d1750bd47b514ad62af9497bbe5bb17e_xll.jpg",
        "https://pic4.zhimg.com/da52c865cb6a472c3624a78490d9a3b7_xll.jpg",
        "https://pic3.zhimg.com/0c149770fc2e16f4a89e6fc479272946_xll.jpg",
        "https://pic1.zhimg.com/76903410e4831571e19a10f39717988c_xll.png",
        "https://pic3.zhimg.com/33c6cf59163b3f17ca0c091a5c0d9272_xll.jpg",
        "https://pic4.zhimg.com/52e093cbf96fd0d027136baf9b5cdcb3_xll.png",
        "https://pic3.zhimg.com/f6dc1c1cecd7ba8f4c61c7c31847773e_xll.jpg"
    )

    fun getTestData(): List<PostDiaryBean> {
        val circlesBeen = mutableListOf<PostDiaryBean>()
        for (i in 0..14) {
            val urlInfos = mutableListOf<UserViewInfo>()
            // Random().nextInt(9) gives 0 to 8, so an entry has between zero and eight images,
            // always taken from the start of the list in order. A new Random is created for each
            // entry.
            for (j in 0 until Random().nextInt(9)) {
                urlInfos.add(UserViewInfo(IMG_URL_LIST[j]))
            }

            val circleBeen = PostDiaryBean()
            circleBeen.title = "标题$i"
            // Even-indexed entries get the short text and odd-indexed entries the long one, so the
            // list mixes both lengths.
            if (i % 2 == 0) {
                circleBeen.content = "的方式公开沙发更快乐哈塑料袋返回来！"
            } else {
                circleBeen.content =
                    "1111111111111111111111111111111111111111222222222222222222222222222222222222222222222233333333333333333333333333333333333333334444444444444444444444444444444444444444444455555555555555555555555555555555555555555555555555555566666666666666666666666666666666666667777777777777777777777777777777777777788888888888888888888888888888888888888888888888888899999999999999999999999999999999999999999999990000000000000000000000000000000000000000000000000000000000000000000000000000000011111111111111111111111111111111111111111111111111111111112222222222222222222222222222222222222222222222222222222222222222222222222222233333333333333333333333333333333333333333333333333333333333333"
            }
            circleBeen.imgUrlList = urlInfos


            // Each like is written as "[name j](extra j)", with commas between them and none after
            // the last (j == 14).
            val builder = StringBuilder()
            for (j in 0..14) {
                if (j == 14) {
                    builder.append("[用户名").append(j).append("](附带内容").append(j).append(")")
                } else {
                    builder.append("[用户名").append(j).append("](附带内容").append(j).append("),")
                }
            }
            circleBeen.likeUser = builder.toString()
            // The same builder is reused, so clearing it here keeps the like string out of the
            // comment string.
            builder.setLength(0)
            for (j in 0..14) {
                // Even j writes a plain comment. Odd j writes a reply to user j-1. Every comment
                // ends with a newline.
                if (j % 2 == 0) {
                    builder.append("[用户名").append(j).append("](附带内容").append(j).append("):").append("我太难了\n")
                } else {
                    builder.append("[用户名").append(j).append("](附带内容").append(j)
                        .append(")回复[用户名").append(j - 1).append("](附带内容").append(j - 1)
                        .append("):").append("我回复你了\n")
                }
            }


            circleBeen.commentUser = builder.toString()
            var favorters = mutableListOf<FavortItem>()
            for (j in 0..14) {
                val favortItem = FavortItem()
                favortItem.id = j.toString()
                favortItem.user = User(j.toString(), "霹雳$j", "")
                favorters.add(favortItem)
            }
            circleBeen.favorters = favorters


            var comments = mutableListOf<CommentItem>()
            for (j in 0..14) {
                val commentItem = CommentItem()
                commentItem.id = j.toString()
                commentItem.user = User(j.toString(), "霹雳$j", "")
                // The reply target shares the commenter's id but has a different name.
                commentItem.toReplyUser = User(j.toString(), "收到$j", "")
                commentItem.content = "规划师快递发开始！"
                comments.add(commentItem)
            }
            circleBeen.comments = comments


            circlesBeen.add(circleBeen)
        }
        return circlesBeen
    }

}

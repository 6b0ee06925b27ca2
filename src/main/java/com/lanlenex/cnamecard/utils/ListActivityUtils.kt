/*
 * Stateless helpers for tabbed list screens: they build tab headers and content panes, switch
 * which tab is marked and shown, and attach adapters, pull-to-refresh and paging to a tab's
 * RecyclerView. appendTab adds one entry to each of five caller-owned lists per call, so index i
 * in every list refers to the same tab. switchTab later looks tabs up by that shared index, so
 * every tab must be appended before it is switched to. The adapter list holds null for a tab until
 * the caller stores an adapter there, such as one returned by createAdapter.
 */
package com.lanlenex.cnamecard.utils

import android.app.Activity
import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlenex.cnamecard.R
import com.mf.baseUI.adapter.BaseListAdapter
import com.mf.view.EmptyRecyclerView

class ListActivityUtils {
    companion object {
        /**
         * Clears the selected state on every item, then selects focusTab, so focusTab ends up
         * selected whether or not it is among items.
         */
        fun selectTab(focusTab: TextView, vararg items: TextView) {
            for (item in items) {
                item.isSelected = false
            }
            focusTab.isSelected = true
        }

        /**
         * List form of the same rule; switchTab uses this one with its whole header list.
         */
        fun selectTab(focusTab: TextView, items: List<TextView>) {
            for (item in items) {
                item.isSelected = false
            }
            focusTab.isSelected = true
        }

        /**
         * The id must exist in the activity's current layout. The TextView is returned so the
         * caller can keep it for later selectTab calls.
         */
        fun setTabName(act: Activity, tabId: Int, str: Int, listener: View.OnClickListener): TextView {
            val tab = act.findViewById<TextView>(tabId)
            tab.setText(str)
            tab.setOnClickListener(listener)
            return tab
        }

        fun setTabName(act: Activity, tabId: Int, str: String, listener: View.OnClickListener): TextView {
            val tab = act.findViewById<TextView>(tabId)
            tab.text = str
            tab.setOnClickListener(listener)
            return tab
        }

        fun setTabContentEmptyText(act: Activity, viewId: Int, textId: Int) {
            val empty = act.findViewById<TextView>(viewId)
            empty.setText(textId)
        }

        /**
         * Searches only under parent, not the whole activity, so the same viewId can appear in
         * several tab panes.
         */
        fun setTabContentEmptyText(act: Activity, parent: ViewGroup, viewId: Int, textId: Int) {
            val empty = parent.findViewById<TextView>(viewId)
            empty.setText(textId)
        }

        /**
         * Finds the parent first and then the child inside it, so a child id repeated under
         * different parents resolves to the one under parentId.
         */
        fun setTabActionText(act: Activity, parentId: Int, viewId: Int, textId: Int): TextView {
            val parent = act.findViewById<ViewGroup>(parentId)
            val textView = parent.findViewById<TextView>(viewId)
            textView.setText(textId)
            return textView
        }

        fun setTabActionText(parent: ViewGroup, viewId: Int, textId: Int): TextView {
            val textView = parent.findViewById<TextView>(viewId)
            textView.setText(textId)
            return textView
        }

        /**
         * A oldTabId of 0 or less means no pane is hidden, which suits the first selection. The
         * returned id is meant to be kept as the next oldTabId: (a, 0) shows a and returns a, then
         * (b, a) hides a and shows b.
         */
        fun onTabContentSelected(act: Activity, tabId: Int, oldTabId: Int): Int {
            if (oldTabId > 0) {
                act.findViewById<View>(oldTabId).visibility = View.GONE
            }
            act.findViewById<View>(tabId).visibility = View.VISIBLE

            return tabId
        }


        /**
         * @param context              上下文
         * @param headerParent         顶部tabLayout
         * @param title                标题
         * @param listener             监听器
         * @param tabHeaderList        头部tab
         * @param tabContentLayouts    内容tab
         * @param tabRecycleViewList   列表
         * @param tabAdapterList       适配器
         * @param tabHeaderMsgList     头部未读消息
         */
        fun appendTab(
            context: Context,
            layoutInflater: LayoutInflater,
            title: String,
            headerParent: ViewGroup,
            tabContentParent: ViewGroup,
            listener: View.OnClickListener,
            tabHeaderList: ArrayList<TextView>,
            tabContentLayouts: ArrayList<ViewGroup>,
            tabRecycleViewList: ArrayList<EmptyRecyclerView>,
            tabAdapterList: ArrayList<BaseListAdapter<*>?>,
            tabHeaderMsgList: ArrayList<TextView>
        ): Boolean {
            // Inflated with attachToRoot false so layout params come from headerParent, while the
            // view is added explicitly a few lines below.
            val header = layoutInflater.inflate(R.layout.tab_header, headerParent, false)
            val headerView = header.findViewById(R.id.tab_header_label) as TextView

            headerView.setOnClickListener(listener)

            headerParent.addView(header)
            headerView.text = title

            val tabContentView = layoutInflater.inflate(R.layout.tab_content, tabContentParent, false)
            val contentView = tabContentView as ViewGroup
            val recyclerView = contentView
                .findViewById(R.id.tab_recyclerView) as EmptyRecyclerView
            val pullToRefreshView = contentView.findViewById<View>(R.id.swipeRefreshLayout)
            (pullToRefreshView as SwipeRefreshLayout).isEnabled = false
            tabContentParent.addView(tabContentView)

            // Only the first pane added stays visible: on the first call childCount is 1 after
            // addView, and on the second it is 2, so that pane starts GONE. This counts every
            // child of tabContentParent, not only tab panes.
            if (tabContentParent.childCount > 1) {
                contentView.visibility = View.GONE
            }

            com.mf.utils.StatusBarUtil.dip2px(context, 5f)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager
            // With nested scrolling off, the list does not pass scroll deltas to scrolling
            // ancestors.
            recyclerView.isNestedScrollingEnabled = false
            //创建头部的Tab消息
            val msgView = header.findViewById(R.id.tab_header_msg) as TextView
            // INVISIBLE keeps the badge's space in the header, so later showing it does not shift
            // the label.
            msgView.visibility = View.INVISIBLE
            // All five lists grow by one in the same order, keeping indexes aligned; the adapter
            // slot gets a null placeholder. The method always returns true.
            tabHeaderMsgList.add(msgView)
            tabHeaderList.add(headerView)
            tabRecycleViewList.add(recyclerView)
            tabContentLayouts.add(contentView)
            tabAdapterList.add(null)
            return true
        }

        /**
         * 切换tab内容
         *
         * @param newContentLayout
         * @param oldContentLayout
         */
        fun onTabContentSelected(newContentLayout: View?, oldContentLayout: View?) {
            // Either pane may be null, for example when no tab was shown before; a null side is
            // skipped.
            if (oldContentLayout != null) {
                oldContentLayout!!.visibility = View.GONE
            }
            if (newContentLayout != null) {
                newContentLayout!!.visibility = View.VISIBLE
            }
        }

        fun switchTab(
            newIndex: Int,
            oldIndex: Int,
            tabHeaderList: ArrayList<TextView>,
            tabContentLayoutList: ArrayList<ViewGroup>
        ): TextView {
            // Both indexes must be valid for both lists. When newIndex equals oldIndex, the pane
            // is hidden and then shown again, so it ends visible.
            selectTab(tabHeaderList[newIndex], tabHeaderList)//设置头部样式
            //内容区域的显示与隐藏
            onTabContentSelected(tabContentLayoutList[newIndex], tabContentLayoutList[oldIndex])
            return tabHeaderList[newIndex]
        }

        /**
         * 创建适配器
         *
         * @param title
         * @param recyclerView
         * @param itemLayoutResId
         * @param holderClass
         * @return
         */
        fun <T> createAdapter(
            title: List<T>?, recyclerView: RecyclerView,
            contentLayout: ViewGroup,
            listener: BaseListAdapter.OnItemClickListener?,
            itemLayoutResId: Int,
            holderClass: Class<out BaseListAdapter.BaseViewHolder>
        ): BaseListAdapter<T> {
            // contentLayout must contain tab_empty_layout, as the pane from appendTab does. The
            // empty placeholder is shown when the list is null or has no items, and hidden
            // otherwise. This choice is made only here, when the adapter is created.
            val adapter = BaseListAdapter<T>(title, listener, itemLayoutResId, holderClass)
            recyclerView.adapter = adapter
            val empty = (contentLayout).findViewById(R.id.tab_empty_layout) as ViewGroup
            empty.visibility = if (title != null && title.size > 0) View.GONE else View.VISIBLE
            return adapter
        }

        fun setUpPullRefreshAndLoadMore(
            hasMore: Boolean,//是否分页
            hasPullDown: Boolean,//是否下拉刷新
            adapter: BaseListAdapter<*>,
            recyclerView: RecyclerView,
            refreshListener: SwipeRefreshLayout.OnRefreshListener?,
            scrollListener: RecyclerView.OnScrollListener?
        ) {
            // Paging is wired only when hasMore is true. Pull-to-refresh is wired only when
            // hasPullDown is true and the RecyclerView's direct parent is a SwipeRefreshLayout;
            // otherwise it is skipped silently.
            if (hasMore) {
                initLoadMoreListener(recyclerView, adapter, scrollListener)//加载更多的监听器
            }
            val parent = recyclerView.parent
            if (hasPullDown && parent is SwipeRefreshLayout) {
                initPullRefresh(parent, adapter, refreshListener)
            }
        }

        fun initPullRefresh(
            swipeRefreshLayout: SwipeRefreshLayout,
            adapter: BaseListAdapter<*>,
            listener: SwipeRefreshLayout.OnRefreshListener?
        ) {
            // Re-enables the layout that appendTab disabled. A null listener leaves refresh
            // enabled with no callback.
            swipeRefreshLayout.setEnabled(true)
            swipeRefreshLayout.setOnRefreshListener(listener)
        }

        fun initLoadMoreListener(recyclerView: RecyclerView, adapter: BaseListAdapter<*>, scrollListener: RecyclerView.OnScrollListener?) {
            // Removes every scroll listener on the view, including any added elsewhere, so
            // repeated calls do not stack listeners. A null scrollListener leaves none attached.
            recyclerView.clearOnScrollListeners()
            adapter.changeMoreStatus(2)
            scrollListener?.let {
                recyclerView.addOnScrollListener(it)
            }
        }
    }
}

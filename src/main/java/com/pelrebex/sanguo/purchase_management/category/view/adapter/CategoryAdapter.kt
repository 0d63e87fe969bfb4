/*
 * Shows each parent category as a row with an optional highlighted child and a non-scrolling
 * three-column grid of its other children. convert finds the child whose classifyType is "first"
 * and shows it in its own header view. It passes a copy of the children, minus that child, to a
 * CategoryChildrenAdapter. Clicks from the header and the grid both go to
 * mCategoryOnItemClickListener, which must be set before rows bind if grid clicks are to be wired.
 */
package com.pelrebex.sanguo.purchase_management.category.view.adapter

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.purchase_management.category.model.Category

class CategoryAdapter(data: MutableList<Category>?) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.adapter_category, data) {

    override fun convert(helper: BaseViewHolder?, item: Category?) {
        if (helper == null) return
        if (item == null) return
        helper.setText(R.id.tvChildCategoryName, item.name)

        val rvAdapterCategory = helper.getView<RecyclerView>(R.id.rvAdapterCategory)

        val children = item.children

        val lst = initChildren(children)

        val categoryChildrenAdapter = CategoryChildrenAdapter(lst)

        // Vertical scrolling is turned off so the grid does not scroll by itself inside the outer
        // row. A new layout manager and child adapter are built on every bind.
        val staggeredGridLayoutManager = object : StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        rvAdapterCategory.layoutManager = staggeredGridLayoutManager
        rvAdapterCategory.adapter = categoryChildrenAdapter
        if (mCategoryOnItemClickListener != null) {
            categoryChildrenAdapter.setOnItemClickListener { view, pos ->
                if (mCategoryOnItemClickListener != null) {
                    // pos indexes the filtered grid list, which lacks the "first" child, so the
                    // tapped category is read from that list.
                    mCategoryOnItemClickListener!!.onItemClick(view, lst[pos], item, item.children, pos)
                }
            }
        }
        val llAdapterCategoryFirst = helper.getView<LinearLayout>(R.id.llAdapterCategoryFirst)
        // The header is hidden first because row views are recycled. Without this reset, a row
        // with no "first" child could still show the header of the item bound there before.
        llAdapterCategoryFirst.visibility = View.GONE
        val firstChildrenIndex = getFirstChildrenIndex(item.children)
        val firstChildren = if (firstChildrenIndex >= 0) {
            item.children[firstChildrenIndex]
        } else {
            null
        }
        if (firstChildren != null) {
            llAdapterCategoryFirst.visibility = View.VISIBLE
            helper.setText(R.id.tvAdapterCategoryFirst, firstChildren.name)
            llAdapterCategoryFirst.setOnClickListener {
                if (mCategoryOnItemClickListener != null) {
                    // Here the position passed on is the index in item.children, while grid clicks
                    // pass an index in the filtered list.
                    mCategoryOnItemClickListener!!.onItemClick(it, firstChildren, item, item.children, firstChildrenIndex)
                }
            }
        }
    }

    /**
     * 初始化下拉数据
     */
    private fun initChildren(list: MutableList<Category>): MutableList<Category> {
        val lst = mutableListOf<Category>()
        // Works on a copy, so removing the highlighted child leaves item.children whole for the
        // header lookup and for the listener.
        lst.addAll(list)
        val firstChildrenIndex = getFirstChildrenIndex(list)
        if (firstChildrenIndex >= 0) {
            lst.removeAt(firstChildrenIndex)
        }
        return lst
    }

    /**
     * 查找精选分类
     */
    private fun getFirstChildren(list: MutableList<Category>): Category? {
        val firstChildrenIndex = getFirstChildrenIndex(list)
        if (firstChildrenIndex >= 0) {
            return list[firstChildrenIndex]
        }
        return null
    }

    /**
     * 查找精选分类的下标
     */
    private fun getFirstChildrenIndex(list: MutableList<Category>): Int {
        val size = list.size
        var index = -1
        (0 until size).forEach {
            Log.d("sadasdasdadas", "  classiftType -->> ${list[it].classifyType}")
            if (list[it].classifyType == "first") {
                index = it
            }
        }
        return index
    }

    /**
     * convert reads this at bind time to decide whether grid clicks are forwarded. The header
     * reads it at click time.
     */
    var mCategoryOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, category: Category, parentCategory: Category, childrenCategoryList: MutableList<Category>, childrenPosition: Int)
    }
}

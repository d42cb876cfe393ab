/*
 * Discussion feed screen: a list of posts built from three fixed sample posts followed by every
 * post stored in the local discussion database. Tapping a post opens PostDetailFragment with that
 * post as the "data" extra. The title bar's right button opens the user's own posts. The floating
 * publish button opens the publish screen when the CARD preference equals "1", and the login
 * screen otherwise. The list is rebuilt on every onResume so newly published posts appear. Both
 * onResume and setUserVisibleHint show the title-bar button only when CARD equals "1".
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.Launcher
import com.draradex.apparms.widget.TitleBar
import com.draradex.qiangdanleida.LoginActivity
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.BaseFragment
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.DiscussData
import com.draradex.qiangdanleida.model.DiscussDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils

class ChatFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wrapper_fragment_discuss, container, false)
    }

    /**
     * Assigned in onActivityCreated; onResume relies on that having run first, or the lateinit
     * access throws.
     */
    lateinit var discussAdapter: PostAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        discussAdapter = PostAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = discussAdapter
        discussAdapter.setOnItemClickListener(object : PostAdapter.OnItemClickListener {
            override fun onItemClick(discussData: DiscussData) {
                UniqueActivity.launcher(context!!, PostDetailFragment::class.java)
                        .putExtra("data", discussData).execute()
            }
        })
        // Whether the feed or the empty view is shown is decided once here, from the adapter's
        // item count after the first load. onResume reloads the data but does not recompute this
        // visibility.
        discussAdapter.setData(getData())
        if (discussAdapter.itemCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.publish).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.publish).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                UniqueActivity.launcher(this@ChatFragment, WrapperMyPostFragment::class.java).execute()
            }
        })
        requireView().findViewById<ImageView>(R.id.publish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Publishing is gated on the CARD preference being exactly "1"; any other value,
                // including a missing one, sends the user to LoginActivity instead.
                if (PreferencesUtils.getString(context,PreferencesUtils.CARD)=="1"){
                    UniqueActivity.launcher(this@ChatFragment, WrapperPublishPost::class.java).execute()
                }else{
                    Launcher.with(this@ChatFragment,LoginActivity::class.java).execute()
                }

            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :RecyclerView.OnScrollListener (){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down (positive dy) hides the publish button, and scrolling up or a
                // zero-delta callback shows it again.
                requireView().findViewById<ImageView>(R.id.publish).visibility=if (dy<=0) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * The fixed sample entries always come first, with ids 0 to 2, followed by whatever the DAO
     * returns. The database query runs synchronously on the calling thread, which here is the main
     * thread in lifecycle callbacks.
     */
    fun getData(): ArrayList<DiscussData> {
        var list = ArrayList<DiscussData>()
        list.add(DiscussData(0, "", "http://b-ssl.duitang.com/uploads/item/201712/15/20171215221023_KiYWM.jpeg", "王*强", "2018-12-31", "如何和借款人友好沟通呢？"))
        list.add(DiscussData(1, "", "http://b-ssl.duitang.com/uploads/item/201810/18/20181018145851_nvmka.thumb.700_0.jpg", "周*建", "2018-12-31", "什么样的客户算优质客户？"))
        list.add(DiscussData(2, "", "http://b-ssl.duitang.com/uploads/item/201712/23/20171223005610_YuHRc.thumb.700_0.jpeg", "李*", "2018-12-31", "如何判断借贷人的还款能力？"))

        list.addAll(DiscussDatabase.getInstanceAllowMain(context!!).discussDao.getAllPosts())
        return list
    }

    override fun onResume() {
        super.onResume()
        //发表权限
        requireView().findViewById<TitleBar>(R.id.titleBar).setRightVisible(PreferencesUtils.getString(context, PreferencesUtils.CARD) == "1")
        // Replaces the adapter's data with a fresh read and redraws the whole list.
        discussAdapter.setData(getData())
        discussAdapter.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isAdded is checked because this callback can arrive before the fragment is attached,
        // when requireView would throw.
        if (isVisibleToUser && isAdded) {
            //发表权限
            requireView().findViewById<TitleBar>(R.id.titleBar).setRightVisible(PreferencesUtils.getString(context, PreferencesUtils.CARD) == "1")
        }
    }
}

/*
 * Feeds a RecyclerView of feed rows and picks one of eight holder layouts per row by parsing the
 * row's blog_type string as an integer. getItemViewType parses the type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder back to that type and calls
 * a per-type bind method. Each bind method reads the same list entry by position. Values 1 to 7
 * map to content rows, and any other number gets the head layout, which is left unbound. Photo,
 * love-book and greeting rows turn their media into picture beans and open a photo preview on
 * click, while the girl-greeting row passes its click to the GreetingLisenter given to the
 * constructor.
 */
package com.rentalix.mianju.golden_house.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.rentalix.mianju.R
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.golden_house.entry.HouseItem
import com.rentalix.mianju.personal.ui.widget.GridSpacingItemDecoration
import com.rentalix.mianju.personal.UserIntentManager
import com.rentalix.mianju.personal.model.TrendsModel
import com.rentalix.mianju.utils.DimenUtil

/**
 * Every bind method indexes list by adapter position, so list must stay in step with what the
 * RecyclerView was last told about its size and positions.
 */
class HouseMainAdapter(
    var list: ArrayList<HouseItem.DataBean>,
    var greetingLisenter: HouseMainAdapter.GreetingLisenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * parent is forced non-null with !!. Each layout is inflated with attachToRoot false so that
     * the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var inflater: LayoutInflater = LayoutInflater.from(parent!!.context)

        return when (viewType) {
            1 -> GHLoveBookViewHolder(
                inflater.inflate(
                    R.layout.gh_item_love_book, parent,
                    false
                )
            )
            2 -> GHPhotoHolder(
                inflater.inflate(
                    R.layout.gh_item_love_photo, parent,
                    false
                )
            )
            3 -> GHVioceViewHolder(inflater.inflate(R.layout.gh_item_voice, parent, false))
            4 -> GHVideoViewHolder(inflater.inflate(R.layout.gh_item_video, parent, false))
            5 -> GHGreetingViewHolder(inflater.inflate(R.layout.gh_item_greeting, parent, false))
            6 -> GHLoveNewViewHolder(inflater.inflate(R.layout.gh_item_love_new, parent, false))
            7 -> GHGreetingGirlViewHolder(inflater.inflate(R.layout.gh_greeting_dialog, parent, false))
            else -> RcHeadViewHolder(inflater.inflate(R.layout.gh_head, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        var blog_type: String = list[position].blog_type

        // For example, blog_type "3" gives 3 and a voice holder, and "9" gives the head layout. A
        // non-numeric string makes parseInt throw NumberFormatException.
        return Integer.parseInt(blog_type)
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The switch uses the holder's own itemViewType rather than parsing the list again, so
        // each cast matches the class created in onCreateViewHolder. The head type falls through
        // with nothing bound.
        when(holder!!.itemViewType){
            1 -> {
                loveBookData(position,holder as GHLoveBookViewHolder)
            }
            2 -> {
                photoData(position,holder as GHPhotoHolder)
            }
            3 -> {
                voiceData(position,holder as GHVioceViewHolder)
            }
            4 -> {
                vedioData(position,holder as GHVideoViewHolder)
            }
            5 -> {
                greetimgData(position,holder as GHGreetingViewHolder)
            }
            6 -> {
                loveNewData(position,holder as GHLoveNewViewHolder)
            }
            7 -> {
                greetimgGirlData(position,holder as GHGreetingGirlViewHolder)
            }
            else -> {
            }
        }
    }

    private fun photoData(position: Int, ghPhotoHolder: GHPhotoHolder) {
        var bean = list[position]
        ghPhotoHolder.tvDate.text = bean.created_time
        ghPhotoHolder.tvGirlName.text = "@" + bean.nickname
        // The count comes from the media list, so three media items read 发来了3张私照.
        ghPhotoHolder.tvTypeName.setText("发来了" + bean.media.size + "张私照")
        // A new three-column GridLayoutManager replaces the previous one on every bind, including
        // binds of a recycled holder.
        ghPhotoHolder.rc.layoutManager = GridLayoutManager(ghPhotoHolder.rc.context, 3)
        // A fresh item adapter is created on each bind and filled with this row's media by
        // replaceData, so no thumbnails carry over from an earlier row.
        val adapter = HouseDynamicItemAdapter(R.layout.house_dynamic_photo_item)

        // The decoration is added only on the first bind of a holder, so a recycled holder keeps
        // a single 4dp gap.
        if (ghPhotoHolder.rc.tag == null) {
            ghPhotoHolder.rc.addItemDecoration(GridSpacingItemDecoration(3, DimenUtil.dp2px(ghPhotoHolder.rc.context, 4f), true))
            ghPhotoHolder.rc.tag = true
        }


        ghPhotoHolder.rc.adapter = adapter
        adapter.replaceData(bean.media)
        adapter.loadMoreComplete()
        // The lambda's position is the tapped thumbnail's index and shadows the row position.
        // Because the preview list is built from the same media in the same order, that index
        // opens the preview on the tapped picture.
        adapter.setOnItemClickListener { adapter, view, position ->
            var list = bean.media

            var list2: ArrayList<TrendsModel.PicturesBean> = ArrayList()
            for (mediaBean in list) {
                var picturesBean = TrendsModel.PicturesBean()
                picturesBean.url = mediaBean.url
                picturesBean.isvideo=""

                list2.add(picturesBean)

            }

            UserIntentManager.navToTrendPhoPrevierActivity(view.context,list2,position,false)

        }

    }

    private fun loveBookData(position: Int, ghLoveBookViewHolder: GHLoveBookViewHolder) {
        var bean = list[position]

        ghLoveBookViewHolder.tvGirlName.text = "@" + bean.nickname
        ghLoveBookViewHolder.tvDate.text = bean.created_time
        ghLoveBookViewHolder.tvContent.text = bean.content
        ghLoveBookViewHolder.tvTypeName.setText("发来了一封情书")

        // The image and its click handler are set only when media exists; otherwise both are
        // cleared so a recycled holder shows nothing from the previous row.
        if(bean.media.size>0){

            var ms = bean.media

            // Only the first media item is shown, but a tap passes every media entry to the
            // preview, starting at index 0.
            GlideUtils.loadImageView(ghLoveBookViewHolder.ivImg.context,bean.media[0].url,ghLoveBookViewHolder.ivImg)
            ghLoveBookViewHolder.ivImg.setOnClickListener {

                var list2: ArrayList<TrendsModel.PicturesBean> = ArrayList()
                for (mediaBean in ms) {
                    var picturesBean = TrendsModel.PicturesBean()
                    picturesBean.url = mediaBean.url
                    picturesBean.isvideo=""

                    list2.add(picturesBean)

                }

                UserIntentManager.navToTrendPhoPrevierActivity(ghLoveBookViewHolder.ivImg.context,
                    list2,0,false)
            }
        } else {
            ghLoveBookViewHolder.ivImg.setImageDrawable(null)
            ghLoveBookViewHolder.ivImg.setOnClickListener(null)
        }


    }

    private fun loveNewData(position: Int, ghLoveNewViewHolder: GHLoveNewViewHolder) {
        var bean = list[position]
        ghLoveNewViewHolder.tvGirlName.text = "@" + bean.nickname
        ghLoveNewViewHolder.tvDate.text = bean.created_time
        ghLoveNewViewHolder.tvContent.text = bean.content
        // This row loads the first media image but sets no click handler, so a tap does nothing
        // here.
        if(bean.media.size>0){
            GlideUtils.loadImageView(ghLoveNewViewHolder.ivImg.context,bean.media[0].url,ghLoveNewViewHolder.ivImg)

        } else {
            ghLoveNewViewHolder.ivImg.setImageDrawable(null)
        }

        }

    /**
     * Video and voice rows bind the same four fields. my_nickname fills the boy name, nickname
     * fills the girl name, and content goes into tvTime. No media is read.
     */
    private fun vedioData(position: Int, ghVideoViewHolder: GHVideoViewHolder) {
        var bean = list[position]
        ghVideoViewHolder.tvBoyName.text ="@" + bean.my_nickname
        ghVideoViewHolder.tvGirlName.text = "@" + bean.nickname
        ghVideoViewHolder.tvTime.text = bean.content
        ghVideoViewHolder.tvDate.text = bean.created_time
      }

    private fun voiceData(position: Int, ghVioceViewHolder: GHVioceViewHolder) {
        var bean = list[position]
        ghVioceViewHolder.tvBoyName.text = "@" +bean.my_nickname
        ghVioceViewHolder.tvGirlName.text = "@" + bean.nickname
        ghVioceViewHolder.tvTime.text = bean.content
        ghVioceViewHolder.tvDate.text = bean.created_time

     }

    private fun greetimgData(position: Int, ghGreetingViewHolder: GHGreetingViewHolder) {
        var bean = list[position]
        ghGreetingViewHolder.tvGirlName.text = "@" + bean.nickname
        ghGreetingViewHolder.tvDate.text = bean.created_time
        // Like the love-book row, the image is loaded only when media exists.
        if (bean.media.size > 0) {
            GlideUtils.loadImageView(ghGreetingViewHolder.ivImg.context,bean.media[0].url,ghGreetingViewHolder.ivImg)
        } else {
            ghGreetingViewHolder.ivImg.setImageDrawable(null)
        }

        var ms = bean.media

        // Unlike the love-book row, this handler is attached even when media is empty; a tap then
        // opens the preview with an empty list.
        ghGreetingViewHolder.ivImg.setOnClickListener {
            var list2: ArrayList<TrendsModel.PicturesBean> = ArrayList()
            for (mediaBean in ms) {
                var picturesBean = TrendsModel.PicturesBean()
                picturesBean.url = mediaBean.url
                picturesBean.isvideo=""

                list2.add(picturesBean)

            }

            UserIntentManager.navToTrendPhoPrevierActivity(ghGreetingViewHolder.ivImg.context,
                list2,0,false)
        }}

    private fun greetimgGirlData(position: Int, ghGreetingViewHolder: GHGreetingGirlViewHolder) {
        var bean = list[position]
        // content is shown as the reward amount inside the sentence, so content "5" reads
        // 给他请安，每天可获得5元宝奖励.
        ghGreetingViewHolder.money.text = "给他请安，每天可获得" + bean.content + "元宝奖励"


        ghGreetingViewHolder.imageView.setOnClickListener {
            // The click is forwarded without any row data, so the constructor's listener decides
            // what the greeting does.
            greetingLisenter.click()

        }}

    /**
     * The callback is implemented by whoever builds the adapter. It is the only way the
     * girl-greeting row reports a tap.
     */
    interface GreetingLisenter{ fun click()}
}

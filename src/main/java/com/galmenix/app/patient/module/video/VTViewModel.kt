/*
 * Turns the "type" intent extra into a page title, a bundled JSON resource and a grid adapter for
 * one video category. loadData must finish before buildAdapter or openList see any items, because
 * both read listData, which stays null until the background parse sets it. The callback given to
 * loadData runs on the main thread once the parse job ends, whether or not the type matched a
 * resource.
 */
package com.galmenix.app.patient.module.video

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.util.RawResourceReader
import com.galmenix.app.patient.module.home.data.CoursePageList
import com.galmenix.app.patient.uikit.HPViewModel
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VTViewModel(context: Context, intent: Intent): HPViewModel(context) {
    private val type:String? = intent.getStringExtra("type")
    private var listData:VideoTypeListData? = null
    fun pageTitle():String? {
        if(type == null){
            return null
        }
        when(type){
            VideoType.BABY.value -> {
                return  "婴儿护理"
            }
            VideoType.CARE.value -> {
                return "产后护理"
            }
            VideoType.BEFORE.value -> {
                return "产前准备"
            }
        }
        // A type that matches none of the three categories gets an empty title, while a missing
        // extra gives null.
        return ""
    }

    fun buildAdapter(): VideoTypeAdapter {
        val data = mutableListOf<VideoTypeInfo>()
        // Numbers are one-based display strings, so the first record shows "1"; a null title
        // becomes empty, and every item is marked as needing VIP.
        listData?.data?.forEachIndexed { index, videoData ->
            data.add(VideoTypeInfo(videoData.imageUrl, videoData.title?:"", "${index + 1}", true))
        }

        return VideoTypeAdapter(data)
    }



    // Parses the bundled JSON for this type in the background, then runs the callback on the main thread
    fun loadData(callback:(()->Unit)?){
        GlobalScope.launch (Dispatchers.IO){
            // An unknown type ends the job here, so listData stays null and the adapter built
            // afterwards is empty.
            val resId = getRawResId() ?: return@launch
            val json = RawResourceReader.read(context, resId)
            listData = Gson().fromJson(json, VideoTypeListData::class.java)
        }.invokeOnCompletion {
            GlobalScope.launch(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }


    private fun getRawResId():Int?{
        when(type){
            VideoType.BABY.value -> return R.raw.video_type_baby
            VideoType.CARE.value -> return  R.raw.video_type_care
            VideoType.BEFORE.value -> return R.raw.video_type_before
        }
        return null
    }

    fun openList(index:Int){
        val data = CoursePageList()
        // Records are null if loading has not finished, and the whole list is passed so the next
        // screen can start at index.
        data.records = listData?.data
        val intent = Intent(context, VideoListAct::class.java)
        intent.putExtra("data", data as Serializable)
        intent.putExtra("index", index)
        intent.putExtra("loadMore", false)
        context.startActivity(intent)

    }
}

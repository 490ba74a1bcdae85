/*
 * Polls one live stream's comments every three seconds and hands each fetched batch to an
 * HHLiveCommentListener. startFetchComments loops requestComments until release sets mIsPause.
 * Each request sends the live id and, once comments are stored, the last stored comment's id as
 * latestId. Accepted results are appended to mComments, which supplies the next latestId. The
 * first doctor comment is kept for getDoctorCommendData, and sendComment triggers an extra fetch
 * after posting.
 */
package com.galmenix.app.patient.module.video.data

import android.content.Context

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.net.volley.Response
import com.galmenix.android.sdk.core.open.HHNetFetch
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.AthenaNetRequest
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.video.entity.HHAddComment
import com.galmenix.app.patient.module.video.entity.HHLiveComment
import com.galmenix.app.patient.module.video.entity.HHLiveDataLatest
import com.galmenix.app.patient.module.video.widget.CommendData

import java.lang.reflect.Type

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HHLiveCommentDC(private val context: Context, private val liveId: Long, private val listener: HHLiveCommentListener):HHDataController<HHLiveDataLatest>(context){

    private var mComments = mutableListOf<HHLiveComment>()
    private var mDoctorComment: HHLiveComment? = null
    private var mLastCommentId = 0
    private var mIsPause = false

    private fun requestComments(){
        val lastId = latestCommentId()
        val body = ImmutableMap.Builder<String, Any>().apply {
            this.put("id", liveId)
            if(lastId != null) {
                this.put("latestId", lastId)
                mLastCommentId = lastId
            }
        }.build()
        request(CommentListRequest(body), object :HHDataControllerListener{
            override fun onResult(success: Boolean, msg: String?) {
                // Drops the response if it failed or if mComments' last id changed since this
                // request was built, so overlapping requests from the loop and sendComment do not
                // append the same batch twice.
                if(!success || latestCommentId() != lastId) return
                appendComments()
                // Replaced on every accepted response and becomes null when the response has no
                // doctor comments.
                mDoctorComment = mData?.doctorCommentList?.firstOrNull()
                val cs = buildCommentList()
                cs?.run { listener.onCommentCallback(this) }
            }
        })
    }

    private fun buildCommentList():List<CommendData>?{
        // Converts only the list from the latest response, not the accumulated mComments.
        val comments = mData?.list?: return null
        val commendDatas = mutableListOf<CommendData>()
        for(c in comments){
            commendDatas.add(CommendData(c.userName, c.comment))
        }
        return commendDatas
    }

    fun getDoctorCommendData():CommendData?{
        val d = mDoctorComment?:return null
        return CommendData(d.userName, d.comment)
    }

    private fun appendComments(){
        val list = mData?.list?: return
        mComments.addAll(list)
    }

    private fun latestCommentId():Int?{
        // Null while nothing is stored, so the first request omits latestId.
        return if(mComments.size > 0) mComments.last().id else null
    }

    /**
     * start request is no sequenial
     */
    fun startFetchComments(){
        // mIsPause is read only between iterations, so one more request can follow release. The
        // loop runs on GlobalScope and outlives any screen.
        GlobalScope.launch {
            while (!mIsPause){
                requestComments()
                delay(3000)
            }
        }
    }

    fun release(){
        mIsPause = true
    }

    fun sendComment(comment:String){
        val user = UserCache.getUser(context)
        // A missing cached user sends 0 as userUuid.
        val body = ImmutableMap.of<String, Any>("liveId", liveId,
                "userUuid", user?.uuid?:0,
                "comment", comment,
                "commentType", "live")
        HHNetFetch.request(mContext, AddCommentRequest(body) , Response.Listener<HHAddComment> {
            // Errors are ignored. On success an extra fetch runs at once, so the new comment
            // appears without waiting for the next poll.
            requestComments()
        }, IgnoreErrorListener)
    }

    /**
     * GET request that passes the map as the first AthenaNetRequest argument and parses the reply
     * as HHModel<HHLiveDataLatest>, matching the controller's data type.
     */
    class CommentListRequest(body: ImmutableMap<String, Any>) : AthenaNetRequest(body, null){

        private val apiPath = "/client/v2.0/live/comment/list"

        override fun requestMethod(): Int {
            return GET
        }

        override fun serverApiPath(): String {
            return apiPath
        }

        override fun parserJsonType(): Type {
            return CommentListType().type
        }

        class CommentListType:TypeToken<HHModel<HHLiveDataLatest>>()
    }

    /**
     * Passes the map as the second AthenaNetRequest argument and keeps the base request method.
     */
    class AddCommentRequest(body: ImmutableMap<String, Any>) :AthenaNetRequest(null, body){

        private val apiPath = "/client/live/comment/add"

        override fun serverApiPath(): String {
            return apiPath
        }

        override fun parserJsonType(): Type {
            return AddCommentType().type
        }

        class AddCommentType:TypeToken<HHModel<HHAddComment>>()
    }
}

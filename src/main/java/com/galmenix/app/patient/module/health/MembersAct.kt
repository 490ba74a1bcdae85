/*
 * Lists family members and routes a tapped member either to the health screen or to baby-record
 * flows, depending on the next_type extra. initData reads next_type and baby_id, creates the view
 * model, and refreshes. onRefresh loads members through MembersDC, and bindMembers has the view
 * model build the adapter. The empty view and the add-member footer are installed only while no
 * adapter is set. Adding a member first checks the user's limits, and OK results from the add or
 * edit screens trigger a reload. The Launcher companion builds the intents for the three modes.
 */
package com.galmenix.app.patient.module.health

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.family.activity.AddMemberAct
import com.galmenix.app.patient.module.family.adapter.MembersAdapter
import com.galmenix.app.patient.module.family.entity.MemberItem
import com.galmenix.app.patient.module.health.data.MembersDC
import com.galmenix.app.patient.module.health.growth.BabyRecordAct
import com.galmenix.app.patient.module.health.viewModel.HealthRecordViewModel
import com.galmenix.app.patient.module.health.viewModel.HealthMembersViewModel
import com.galmenix.app.patient.module.user.data.UserCache
import java.io.Serializable

class MembersAct : HHRecyclerAct<MembersAdapter, Any>() {
    private var viewModel: HealthMembersViewModel? = null
    /**
     * The chosen baby, or 0 when there is none; a positive value sets the title to 我的宝宝 and is
     * passed to the adapter as the current uuid.
     */
    private var babyId:Long = 0
    /**
     * Stays HEALTH when next_type is missing or matches neither RECORD nor INTELLIGENCE.
     */
    private var nextType: MembersNext = MembersNext.HEALTH
    /**
     * Built lazily on the first record load, which only happens outside health mode.
     */
    private val mRecordHelper: HealthRecordViewModel by lazy {
        HealthRecordViewModel(this)
    }
    override fun createData(): Any {
        return createDataController()
    }

    override fun initViews() {
        super.initViews()
        // Only taps on an item's edit button open the member editor; whole-row taps go to
        // onItemClick.
        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View?,
                position: Int
            ) {
                if (view?.id == R.id.hp_edit_btn) {
                    openMemberDetail(position)
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // RECORD and INTELLIGENCE both set the title to 选择宝宝, and a positive baby_id below
        // overrides it.
        val type = intent.getStringExtra("next_type")
        type?.apply {
            if(TextUtils.equals(this,MembersNext.RECORD.value)){
                nextType = MembersNext.RECORD
                setTitle("选择宝宝")
            }else if(TextUtils.equals(this,MembersNext.INTELLIGENCE.value)){
                nextType = MembersNext.INTELLIGENCE
                setTitle("选择宝宝")
            }
        }
        babyId = intent.getLongExtra("baby_id",0)
        if(babyId > 0){
            setTitle("我的宝宝")
        }
        viewModel = HealthMembersViewModel(this)
        refresh()
    }

    override fun onItemClick(position: Int) {
        if (UiUtils.isFastDoubleClick()) {
            return
        }
        // Health mode opens the health screen for the tapped member. Otherwise, if a baby is
        // chosen, tapping another member loads its record and tapping that same baby does nothing
        // (babyId 5, tapped uuid 5: no action). With no baby chosen, BabyRecordAct opens for the
        // member.
        val item = (adapter as MembersAdapter).getItem(position) as MemberItem?
        item?.apply {
            if(isHealthNext()){
                IntentRouter.openHealth(this@MembersAct, this.member.mUuid)
            }else {
                if( babyId > 0){
                    if(this.member.mUuid != babyId) {
                        mRecordHelper.loadBabyRecord(this.member, nextType)
                    }
                }else {
                    BabyRecordAct.start(this@MembersAct, this.member)
                }
            }

        }
    }

    private fun isHealthNext(): Boolean = nextType == MembersNext.HEALTH

    /**
     * The base class types data as Any, so this cast relies on createData returning MembersDC.
     */
    private fun getData(): MembersDC {
        return data as MembersDC
    }

    override fun onRefresh() {
        getData().getMembers(object : HHDataControllerListener {
            override fun onResult(ok: Boolean, msg: String?) {
                // hideLoading runs for both outcomes.
                hideLoading()
                if (ok) {
                    bindMembers()
                } else {
                    showErrorView(msg)
                }
            }
        })
    }

    protected fun createDataController():  MembersDC = MembersDC(this)

    private fun bindMembers() {
        // Outside health mode the adapter allows editing and marks babyId as current.
        val adapter = viewModel?.bindUsers(getData().mData)
        if(!isHealthNext()) {
            adapter?.enableEdit()
            adapter?.setCurrentUuid(babyId)
        }
        // Views are attached only when no adapter is installed yet, so later refreshes do not
        // stack extra footers.
        if (isAdapterNull()) {
            adapter?.setEmptyView(createEmptyView())
            setAdapter(adapter)
            adapter?.addFooterView(createFooterView())
        }
    }

    private fun createEmptyView(): View {
        val inflater = LayoutInflater.from(this)
        val view =
            inflater.inflate(R.layout.hp_members_empty_view, recyclerView.parent as? ViewGroup, false)
        view.findViewById<View>(R.id.hp_add_member_layout)?.setOnClickListener { openAddMember() }
        return view
    }

    private fun createFooterView(): View {
        val inflater = LayoutInflater.from(this)
        val view =
            inflater.inflate(R.layout.hp_members_footer_item, recyclerView.parent as? ViewGroup, false)
        view.findViewById<View>(R.id.hp_add_member_layout)
            ?.setOnClickListener { openAddMember() }
        return view
    }

    private fun openAddMember() {
        if (UiUtils.isFastDoubleClick()) {
            return
        }
        // A user who is not a member may add only while the count is 0; with one member already
        // listed, the alert shows. Users limited by product must stay below product.userCnt: with
        // userCnt 3 and 3 members, the alert shows. A missing product gives a max of 0, which
        // blocks every add.
        val isValid = UserCache.isMember(this) || (viewModel?.getMemberCount() ?: 0) < 1
        if (!isValid)  {
            CommonUtils.showAlert(this, getString(R.string.hp_members_max_tips))
            return
        }
        UserCache.getUser(this)?.run {
            if(this.limitMembersCount()){
                val maxMember: Int = UserCache.getUser(this@MembersAct)?.product?.userCnt ?: 0
                val currentMember = viewModel?.getMemberCount() ?: 0
                if(currentMember >= maxMember) {
                    CommonUtils.showAlert(
                            this@MembersAct,
                            getString(R.string.hp_members_max_tips))
                    return
                }
            }
        }
        // Health mode waits for a result under request 10007 so it can reload; other modes hand
        // off to AddMemberAct.startAddAndRecord without waiting.
        if(isHealthNext()) startActivityForResult(IntentRouter.newAddMemberIntent(this), 10007)
        else AddMemberAct.startAddAndRecord(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for an OK result carrying data, and only once an adapter exists;
        // requestCode is not checked.
        if (resultCode == RESULT_OK && data != null && adapter != null) {
            onRefresh()
        }
    }

    /**
     * A relaunch through startRecord's CLEAR_TOP and SINGLE_TOP flags arrives here on the existing
     * instance. The list reloads, and a positive baby_id replaces babyId; next_type is not read
     * again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onRefresh()
        intent?.apply {
            val id = this.getLongExtra("baby_id",0)
            if(id > 0) {
                babyId = id
                setTitle("我的宝宝")
            }
        }
    }

    private fun openMemberDetail(position: Int) {
        if (UiUtils.isFastDoubleClick()) {
            return
        }
        val intent = IntentRouter.newAddMemberIntent(this)
        // Opens the editor only when the view model returns a user for that position, passing it
        // under "data".
        val user = viewModel?.getUser(position)
        if (user != null) {
            intent.putExtra("data", user as Serializable)
            startActivityForResult(intent, 10007)
        }
    }

    companion object Launcher{
        fun startHealth(context: Context){
            val intent = Intent(context,MembersAct::class.java)
            intent.putExtra("next_type",MembersNext.HEALTH.value)
            context.startActivity(intent)
        }

        /**
         * bid defaults to 0, meaning no chosen baby; the flags reuse an existing instance and
         * clear the activities above it.
         */
        fun startRecord(context: Context,bid:Long = 0){
            val intent = Intent(context,MembersAct::class.java).apply {
                putExtra("next_type",MembersNext.RECORD.value)
                putExtra("baby_id",bid)
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)//如果在栈顶，不会销毁再创建最顶层
            }
            context.startActivity(intent)
        }

        /**
         * Sets no flags, so each call stacks a new instance.
         */
        fun startIntelligence(context: Context,bid:Long){
            val intent = Intent(context,MembersAct::class.java)
            intent.putExtra("next_type",MembersNext.INTELLIGENCE.value)
            intent.putExtra("baby_id",bid)
            context.startActivity(intent)
        }
    }

}

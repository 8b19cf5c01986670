/*
 * Shows a user profile screen built in Compose. It has an avatar, nickname and phone at the top,
 * then rows for live-room entry, video cache, contract management, a customer-service call and
 * settings. WxUserFragment reads token, id and phone from the arguments written by newInstance and
 * hosts WxUserScreen inside a binding-inflated view. It also calls loadGetWxTokenResp on every
 * resume, and WxUserScreen collects the resulting getWxTokenResp state for display. Most actions
 * reuse App.instance.wxGetWxTokenResp or wxLoginToken when a response is already cached; otherwise
 * they call getWxAccessToken2 first and continue inside its callback. getLiveRoomId turns typed
 * input into a room id, and WxSetting draws each tappable row.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentComposeBinding
import com.alvenia.toefl.ui.viewmodel.MineViewModel
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.ui.dialog.EnterDialog
import com.alvenia.toefl.ui.dialog.ExitDialog
import com.alvenia.toefl.ui.dialog.wx.UnlockDialog
import com.alvenia.toefl.ui.page.WxSettingActivity
import com.alvenia.toefl.ui.page.wxweb.FullWebViewActivity
import com.alvenia.toefl.utils.LiveSdkHelper
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.clickableNoRipple
import com.tencent.liteav.demo.player.TFVideoSdkUtil
import com.tencent.liteav.demo.player.view.InitCallback

class WxUserFragment : BaseVmFragment<MineViewModel>() {

    companion object {
        /**
         * Stores the three values under the private keys. initView reads token and phone back with
         * !!, so a fragment created without these arguments throws there; a missing id only falls
         * back to -1.
         */
        fun newInstance(token: String, id: Int, phone: String) = WxUserFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TOKEN, token)
                putInt(KEY_ID, id)
                putString(KEY_PHONE, phone)
            }
        }

        private const val KEY_TOKEN = "key_token"
        private const val KEY_ID = "key_id"
        private const val KEY_PHONE = "key_phone"
    }

    /**
     * Hold the argument values once initView has run; the defaults shown here are only
     * placeholders until then.
     */
    var token = ""
    var kid = -1
    var phone = ""
    /**
     * Inflated on first access and returned from onCreateView, so the fragment's view is this
     * binding's root and its compose view hosts the screen.
     */
    private val viewBinding by lazy { FragmentComposeBinding.inflate(layoutInflater) }

    override fun layoutId(): Int = R.layout.fragment_compose

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    /**
     * The arguments are read before setContent so the composable captures the real token and phone
     * rather than the empty defaults.
     */
    override fun initView(rootView: View) {
        kid = arguments?.getInt(KEY_ID, -1)!!
        phone = arguments?.getString(KEY_PHONE)!!
        token = arguments?.getString(KEY_TOKEN)!!
        viewBinding.compose.setContent {
            WxUserScreen(mViewModel, token, phone)
        }
    }

    /**
     * Runs on every resume, before super.onResume, so coming back from any activity launched by
     * this screen starts another load of the profile response.
     */
    override fun onResume() {
        mViewModel.loadGetWxTokenResp(token, phone)
        super.onResume()
    }

    override fun initData() {
    }

}


/**
 * Takes the cloud token and phone from the fragment and everything else from the view model or
 * App.instance. All reads of the response tolerate null, so the screen renders with blank text
 * before the first load completes.
 */
@Composable
private fun WxUserScreen(model: MineViewModel, cloudToken: String, phone: String) {
    val getWxTokenResp by model.getWxTokenResp.collectAsState()
    val context = LocalContext.current
    // Holds the number delivered by getKf so the permission-result callback, which fires later and
    // outside the dialog, can still dial it.
    var servicePhone by remember { mutableStateOf("") }

    // Opens the dialer with the number prefilled through ACTION_DIAL. A null or empty number only
    // shows a toast. FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and any
    // exception from startActivity becomes a toast instead of a crash.
    fun launchDirectCall(context: Context, phone: String?) {
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShort("客服电话为空")
            return
        }
        try {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phone")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("拨打失败，请检查权限设置")
        }
    }

    // 设置权限请求启动器
    val callPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // 权限被授予，继续拨打电话
            launchDirectCall(context, servicePhone)//拨打电话
        } else {
            // 权限被拒绝
            ToastUtils.showShort("请授予拨打电话权限以使用此功能")
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,//竖直方向布局
        horizontalAlignment = Alignment.Start//水平方向布局
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 40.dp),
            verticalAlignment = Alignment.CenterVertically//居中对齐
        ) {
            Box(
                modifier = Modifier.size(64.dp),
                contentAlignment = Alignment.TopStart//靠左上
            ) {
                // Prefers the avatar cached in MyCacheUtil.userInfo. The response icon is used
                // only when that cached value is empty, so a stale cached avatar wins over a
                // freshly loaded one.
                var avatar = MyCacheUtil.userInfo.avatar
                if (TextUtils.isEmpty(avatar)) {
                    avatar = getWxTokenResp?.data?.icon ?: ""//头像
                }
                AsyncImage(
                    model = avatar,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.FillBounds
                )

            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp)
            ) {
                // Tapping the name row opens UnlockDialog prefilled with the current nickname, or
                // an empty name when no response has loaded yet.
                Row(
                    modifier = Modifier
                        .clickableNoRipple{
                            val nickName=getWxTokenResp?.data?.nick_name?:""
                            UnlockDialog.Builder(context, nickName).setUnlockClickListener  {
                                // fansId is read when the dialog is confirmed, not when it opens,
                                // so a response that arrives while the dialog is showing is still
                                // used.
                                val fansId=getWxTokenResp?.data?.fansId
                                // Without a cloud token or fansId the rename is silently skipped.
                                if (!TextUtils.isEmpty(cloudToken) && fansId != null){
                                    // it!! asserts that the dialog hands back non-null text. In
                                    // the success lambda, it is the value passed by
                                    // updateStudent's callback, and that value becomes the new
                                    // nick_name.
                                    model.updateStudent(cloudToken, fansId!!,it!!
                                    ) {
                                        // Copies the whole response, changing only data.nick_name,
                                        // and pushes it through updateGetWxTokenResp so the header
                                        // recomposes without another network load.
                                        val getWxTokenResp1 = getWxTokenResp?.copy(
                                            data = getWxTokenResp!!.data.copy(
                                                nick_name = it
                                            )
                                        )
                                        getWxTokenResp1?.let { it1 ->
                                            model.updateGetWxTokenResp(
                                                it1
                                            )
                                        }
                                    }
                                }
                            }.create().show()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = getWxTokenResp?.data?.nick_name?:"", color = Color.Black, fontSize = 20.sp)
                    Spacer(modifier = Modifier.width(6.dp))
                    Image(modifier = Modifier.size(14.dp), painter = painterResource(id = R.drawable.icon_bj_wx), contentDescription = "")

                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(text =getWxTokenResp?.data?.phone?:"", color = Color.Black.copy(alpha = 0.28f), fontSize = 11.sp)
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(14.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(34.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This row uses WxSetting's default icon and label. Input from EnterDialog goes
            // through getLiveRoomId, and an empty result stops before any room entry.
            WxSetting(onClick = {
                EnterDialog.Builder(context).setUnlockClickListener{
                    val roomId =getLiveRoomId(it!!)  // ✅ 自动适配两种输入
                    if(TextUtils.isEmpty(roomId)){
                        ToastUtils.showShort("请输入正确的直播链接或直播间ID")
                        return@setUnlockClickListener
                    }
                    val activity = context as Activity
                    // With no cached token response, getWxAccessToken2 runs first and the room is
                    // entered with the response it returns; otherwise the cached response is used
                    // directly.
                    if (App.instance.wxGetWxTokenResp == null){
                        model.getWxAccessToken2(cloudToken, phone) {
                            LiveSdkHelper.enterLiveRoom(it,roomId,activity){}
                        }
                    }else{
                        LiveSdkHelper.enterLiveRoom(App.instance.wxGetWxTokenResp!!, roomId, activity)
                    }
                }.create().show()
            })
            // Same cache-or-fetch pattern as the live entry. After a fetch, the token comes from
            // it.data.token; with a cached response, it comes from App.instance.wxLoginToken. The
            // cache activity opens only on onSuccess, and onFailure does nothing.
            WxSetting(iconId = R.drawable.icon_shhc, str = "视频缓存",onClick = {
                if (App.instance.wxGetWxTokenResp == null){
                    model.getWxAccessToken2(cloudToken, phone?:"") {
                        TFVideoSdkUtil.getInstance().initUserInfo(context, it.data.token, object : InitCallback {
                            override fun onSuccess(userId: String) {
                                TFVideoSdkUtil.getInstance().startVideoCacheActivity(context as Activity)
                            }
                            override fun onFailure(errorCode: Int, errorMsg: String) {
                            }
                        })
                    }
                }else{
                    TFVideoSdkUtil.getInstance().initUserInfo(context, App.instance.wxLoginToken, object : InitCallback {
                        override fun onSuccess(userId: String) {
                            TFVideoSdkUtil.getInstance().startVideoCacheActivity(context as Activity)
                        }
                        override fun onFailure(errorCode: Int, errorMsg: String) {
                        }
                    })
                }
            })
            // Opens FullWebViewActivity with a title, a url that embeds wxLoginToken, and the same
            // token as a separate extra.
            WxSetting(iconId = R.drawable.icon_htgl, str = "合同管理",onClick = {
                val token =App.instance.wxLoginToken //合同管理
                val intent = Intent(context, FullWebViewActivity::class.java)
                intent.putExtra("title", "合同管理")
                intent.putExtra("url", "https://portal.example/#/contractmanagement?insertmoblie=1&token=$token")
                intent.putExtra("token", App.instance.wxLoginToken)
                context.startActivity(intent)
            })
            // getKf delivers the number to the first lambda; the second lambda is empty. The
            // number is kept in servicePhone and shown as the dialog content. The dialog's QD
            // listener is empty, and only the QX click leads to dialing.
            WxSetting(iconId = R.drawable.icon_lxkf, str = "联系客服",onClick = {
                model.getKf(cloudToken, {
                    servicePhone = it
                    ExitDialog.Builder(context).setMessage("提示").setLeftTxt("拨打").setRightTxt("取消")
                        .setshapeQxTextColor("#FFFFFF")
                        .setBg("#00CCCF")
                        .setContent(it).setQdClickListener {

                        }.setQXClick {
                            // If CALL_PHONE is already granted, dialing happens right away.
                            // Otherwise the launcher asks for it, and its result callback dials
                            // servicePhone or shows a toast.
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CALL_PHONE
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // 权限已授予，直接拨打电话
                                launchDirectCall(context, servicePhone)
                            } else {
                                // 请求权限
                                callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                            }
                        }.create().show()
                },{})
            })
        }
        Spacer(modifier = Modifier.height(10.dp))
        // A second white card that holds only the settings row, separated from the first card by a
        // 10dp gap.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(14.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(34.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Passes phone, cloud token and fansId to WxSettingActivity. fansId falls back to ""
            // when the response has not loaded.
            WxSetting(iconId = R.drawable.icon_szj, str = "设置",onClick = {
                val intent = Intent(context, WxSettingActivity::class.java)
                intent.putExtra("phone", phone)
                intent.putExtra("token", cloudToken)
                intent.putExtra("fansId", getWxTokenResp?.data?.fansId ?: "")
                context.startActivity(intent)
            })
        }
    }
}

/**
 * Accepts either a bare numeric room id or a link that carries a ds_id query parameter. For
 * example, " 12345 " trims to "12345" and is returned as is. A link whose query has ds_id=abc
 * returns "abc". Plain text such as "room" has no query, so the function shows a toast and returns
 * "".
 */
fun getLiveRoomId(input: String): String {
    val trimmed = input.trim()

    // -------------------------
    // Case 1: 输入全数字 → 直接返回
    // -------------------------
    if (trimmed.matches(Regex("^\\d+$"))) {
        // The digits-only check runs first, so a numeric id is never parsed as a URI.
        return trimmed
    }

    // -------------------------
    // Case 2: 输入直播间链接 → 提取ds_id
    // -------------------------
    try {
        // Uri.parse does not validate. getQueryParameter throws UnsupportedOperationException on
        // opaque URIs such as "tel:1", and the catch below turns that into the failure path.
        val uri = Uri.parse(trimmed)
        val dsId = uri.getQueryParameter("ds_id")
        // A blank ds_id value counts as missing, so execution falls through to the toast.
        if (!dsId.isNullOrBlank()) return dsId
    } catch (e: Exception) {
    }
    ToastUtils.showShort("请输入正确的直播链接或直播间ID")
    return ""
}

/**
 * Draws one settings row: an optional icon, a bold label and a trailing 12dp image. The whole row
 * is tappable without a ripple. The defaults give the live-entry icon and label.
 */
@Composable
fun WxSetting(
    iconId: Int = R.drawable.icon_zbrk,
    str: String = "直播入口",
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passing -1 as iconId hides the icon, and the label then starts at the row's left edge
        // plus its 14dp padding.
        if (iconId !=-1){
            Image(modifier = Modifier.size(26.dp), painter = painterResource(id = iconId), contentDescription = "")
        }
        // weight(1f) makes the label take all width left over, which pushes the trailing image to
        // the far end.
        Text(text = str, fontSize = 13.sp, color = Color.Black, fontWeight = FontWeight.Bold, modifier = Modifier
            .weight(1f)
            .padding(start = 14.dp))
        Image(modifier = Modifier.size(12.dp), painter = painterResource(id = R.drawable.icon_ckgd), contentDescription = "")
    }
}
